/*
 * Each achievement is an enum constant carrying mutable progress, display strings, a counter and
 * an optional predecessor, so this state is shared across the program. init() resets one
 * constant's fields, and ir() runs init() on every constant.
 */
package com.galtevik.atomica.achieve;

public enum AchieveOld {
    neut1, neut2, legendEquip1;

    public float progress;
    public String title, desc, bonus;
    public float counter;

    public AchieveOld previous;

    /**
     * previous and progress are reset before the switch, so only neut2 gets a predecessor and only
     * legendEquip1 starts at full progress.
     */
    public void init() {
        previous = null;
        progress = 0;
        switch (this) {
            case neut1:
                title = "Neutralizer 1";
                desc = "Neutralize 100 protons";
                bonus = "+0.1% Weapon DPS on New Weapons";
                break;
            case neut2:
                // Chaining to neut1 makes AchieveElement show "???" for this bonus until neut1's
                // progress reaches 1.
                previous = neut1;
                title = "Neutralizer 2";
                desc = "Neutralize 200 protons";
                bonus = "+0.1% Weapon DPS on New Weapons";
                break;
            case legendEquip1:
                title = "Legend";
                desc = "Wield a Legendary weapon";
                bonus = "+0.1% Weapon DPS on New Weapons";
                progress = 1f;
                break;
            default:
                break;
        }
    }

    public static void ir() {
        for (AchieveOld a : AchieveOld.values()) {
            a.init();
        }
    }
}

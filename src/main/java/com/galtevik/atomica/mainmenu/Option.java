/*
 * Each constant is one on/off setting with its own label and ToggleButton. The static methods loop
 * over options in declaration order to lay out, update, persist and draw them. initAll must run
 * before the others, since it fills options and creates each constant's label and button.
 * Persisted values use the constant's name as the key.
 */
package com.galtevik.atomica.mainmenu;

import com.badlogic.gdx.utils.Align;
import com.galtevik.atomica.MyAudio;
import com.galtevik.atomica.Prefs;
import com.galtevik.atomica.utilities.C;
import com.galtevik.atomica.utilities.Fnt;
import com.galtevik.atomica.utilities.FontManager;
import com.galtevik.atomica.utilities.MyBitmapFontCache;
import com.galtevik.atomica.utilities.TextObjectFactory;

public enum Option {
    music, autoSignIn;
    public static Option[] options;
    MyBitmapFontCache label;
    public ToggleButton toggleButton;
    public void init(float y, String l) {
        label = TextObjectFactory.createTextObject(Fnt.A.getSize(FontManager.FontSize.L
        ));
        // The label is left-aligned 5 units in from the left edge; its toggle sits on the same
        // row, 25 units in from the right edge.
        label.setCenteredText(l, -C.cwp + C.p(5), y, 0, Align.left, false);
        toggleButton = new ToggleButton(C.cwp-C.p(25), y);
    }
    public static void initAll() {
        options = values();
        float spacing = C.p(20);
        int t = options.length;
        for (int i = 0; i < t; i++) {
            Option o = options[i];
            // (t-1)/2 is integer division. With the two constants, t = 2 gives (t-1)/2 = 0, so
            // music lands at y = 0 and autoSignIn at y = C.p(20).
            float y = spacing * (i-(t-1)/2);
            // Any constant needs a case here, or its label and toggleButton are never created.
            switch (o) {
                case music:
                    o.init(y, "Music");
                    break;
                case autoSignIn:
                    o.init(y, "Auto Sign-In");
                    break;
            }
        }
    }
    public static void updateAll() {
        int t = options.length;
        for (int i = 0; i < t; i++) {
            Option o = options[i];
            o.toggleButton.update();
            if (o.toggleButton.button.released) {
                // Only music acts at once on release; autoSignIn only changes the toggle state
                // that saveAll stores.
                switch(o) {
                    case music:
                        if (o.toggleButton.state) {
                            MyAudio.turnOnMusic();
                        } else {
                            MyAudio.turnOffMusic();
                        }
                        break;
                }
            }
        }
    }
    public static void loadAll() {
        int t = options.length;
        for (int i = 0; i < t; i++) {
            // A setting with no stored value loads as on (true).
            options[i].toggleButton.setState(Prefs.prefs.getBoolean(options[i].name(), true));
        }
    }
    public static void saveAll() {
        int t = options.length;
        for (int i = 0; i < t; i++) {
            Prefs.prefs.putBoolean(options[i].name(), options[i].toggleButton.state);
        }
    }
    public static void renderAll() {
        int t = options.length;
        for (int i = 0; i < t; i++) {
            options[i].render();
        }
    }
    private void render() {
        label.draw();
        toggleButton.button.render();
    }
}

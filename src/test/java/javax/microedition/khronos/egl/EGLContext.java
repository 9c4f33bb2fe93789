package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

/**
 * Test-only copy of android-all's EGLContext, put before android-all on the class path. The
 * original's getEGL() is the native com.google.android.gles_jni.EGLImpl, which cannot load under
 * Robolectric; this one answers true, 0 or null, reports one config from eglChooseConfig (so libGDX
 * picks GL 2.0) and EGL_SUCCESS from eglGetError. No surface ever comes, so nothing is drawn.
 */
public abstract class EGLContext {
	private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGL10.class.getClassLoader(), new Class[] {EGL10.class}, (proxy, method, args) -> {
		String n = method.getName();
		if (n.equals("eglChooseConfig")) ((int[]) args[4])[0] = 1;
		if (n.equals("eglGetError")) return EGL10.EGL_SUCCESS;
		Class<?> r = method.getReturnType();
		if (r == boolean.class) return true;
		if (r == int.class) return 0;
		return null;
	});

	public static EGL getEGL() {
		return EGL_INSTANCE;
	}

	public abstract GL getGL();
}

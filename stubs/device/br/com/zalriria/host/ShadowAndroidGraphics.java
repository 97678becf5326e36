// Stand-in for the device's GL check: Robolectric has no EGL, so libGDX's check that the device
// offers OpenGL ES 2.0 answers yes. Registered in robolectric.properties.
package br.com.zalriria.host;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {

	@Implementation
	protected boolean checkGL20() {
		return true;
	}
}

// The start: launches the game on the stand-in device and draws three seconds of frames, printing
// the app's log. Run alone by the README's start command; it is no test.
package br.com.zalriria.host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameHost {

	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		Device device = new Device();
		device.frames(180);
		System.out.println("frames drawn: " + (device.activity.getGraphics().getFrameId() + 1)
				+ ", menu shown: " + device.world().isMenu());
	}
}

// The host's part, as a device would do it, played here by Robolectric: it gives the songs their
// media (standing in for the songs' server and the audio device), starts MainActivity and prints
// what its screen shows. Run: mvn -q test -Dtest=Launch
package com.talbelio.Najwa1;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class Launch {
	static final DataSource NO_MEDIA = DataSource.toDataSource("");

	/** A new player holds no media (length 0); a song's length, 1 to 5 minutes, follows from its URL. */
	static void giveMedia() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(
				source.equals(NO_MEDIA) ? 0 : 60000 + Math.floorMod(source.hashCode(), 240000), 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.doSetDataSource(NO_MEDIA));
	}

	@Test
	public void start() {
		giveMedia();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		System.out.println("title: [" + text(activity, R.id.name) + "]");
		System.out.println("time: [" + text(activity, R.id.textViewCurrentTime) + "] / ["
				+ text(activity, R.id.textViewDuration) + "]");
		ListView lv = activity.findViewById(R.id.lv);
		for (int i = 0; i < lv.getCount(); i++) {
			TextView row = lv.getAdapter().getView(i, null, lv).findViewById(R.id.tx);
			System.out.println((i + 1) + ". " + row.getText());
		}
	}

	private static CharSequence text(MainActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText();
	}
}

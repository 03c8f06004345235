/*
 * Streams a fixed list of songs by URL through one MediaPlayer, with a list, previous, next and
 * play-pause buttons, a seek bar and time labels, and shows banner and interstitial ads. Parallel
 * arrays hold each song's URL and display name, and the shared counter field is the index of the
 * current song: a list tap sets it, and the next and previous buttons move it, wrapping at both
 * ends. Each song change resets the player, sets the URL, prepares it synchronously and starts it,
 * then sets the seek bar maximum and the duration label. A background thread, started once on the
 * first playback, polls the position every 500 ms into a volatile field that a self-restarting
 * one-second timer shows; onDestroy stops both and releases the player.
 */
package com.talbelio.Najwa1;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;

/**
 * The single screen: onCreate builds every view and listener, and the shared fields carry the
 * current index and position between the listeners, the polling thread and the timer.
 */
public class MainActivity extends Activity implements View.OnClickListener {
	/**
	 * Shows the title of the song that was started; each playback path sets it from songs_title at
	 * the current index.
	 */
	private TextView name;
	/**
	 * Index of the current song into songs_urls and songs_title; list taps set it, the arrow
	 * buttons move it with wrap-around, and play-pause reads it.
	 */
	private int counter=0;
	AudioManager audioManager;
	/**
	 * The title shown for each song, parallel to songs_urls and songs_name: index i is the same
	 * song in all three. The loop in onCreate writes songs_title[i] for every URL, so songs_title
	 * must have at least songs_urls.length entries or it throws ArrayIndexOutOfBoundsException.
	 */
	public String [] songs_title = new String [] { "", "", "", 
			"", "", "", "", "", "", "", "", "", "", "", "" , 
		"", "", "", "", "", "", "", "", "", "", "", "", "", 
		"", "", "", "", "", "", "", "", "", "", "", "", "", 
		"", "", "", "", "", "", "", "", "", "", "", "", "", 
		"", "", "", "", "", "", "", "", "", "", "", "", "", ""};

	/**
	 * Stream URLs indexed like songs_name, so a list position, counter and an index into this
	 * array all name the same song.
	 */
	final String[] songs_urls =
		{"http://songs.example/public/s/zF5/6euToGyaKjO0rAK-zHLO69eGx.mp3",
		"http://songs.example/public/s/K-n/LdARaNXDGiVKIm3SqPvmzwBzo.mp3",
		"http://songs.example/public/s/bC4/ixdYYMyNwbLPpuzb5-eqCky51.mp3",
		"http://songs.example/public/s/F8J/Er9R3Fw2ZgmjDlAz0DC2gQ1DY.mp3",
		"http://songs.example/public/s/WxS/TrYzocDCPBeaPL5lGKaTLk7YW.mp3",
		"http://songs.example/public/s/ni8/ruf0IMBNmyqKgZ4Ycx9EQh-Yh.mp3",
		"http://songs.example/public/s/42T/oY-O23SjL3PZqWL4GEBbvJ-Vy.mp3",
		"http://songs.example/public/s/xtX/YXjAvNjJnqeI6afiC7euIEXgg.mp3",
		"http://songs.example/public/s/yOs/Lim3w2MdKthlqceM5Sg2vIVAv.mp3",
		"http://songs.example/public/s/Kq-/is9KiHFbC2nQngd91iSb9EMTc.mp3",
		"http://songs.example/public/s/bmZ/txC348OJGORbs9YshUM2v8vSn.mp3",
		"http://songs.example/public/s/azo/bqTQSpJGIa0Eqooph-xO0toim.mp3",
		"http://songs.example/public/s/JMn/q5JISSf3QEuySeHRqhf5wJELV.mp3",
		"http://songs.example/public/s/WOn/db7WdQYIDZ4ZuN29JWLa0VjJB.mp3",
		"http://songs.example/public/s/VA0/HxyahiiyxGhcMfqC-GkKbQXDv.mp3",
		"http://songs.example/public/s/gOB/ViD7OA6BTkeBVYxhZCQX1JhjP.mp3",
		"http://songs.example/public/s/9Jc/Wy7KG2yOh0W6ZmeRN5ciRRnjk.mp3",
		"http://songs.example/public/s/rP0/Hmmpy4imbAoHCycIjEhfzCG3V.mp3",
		"http://songs.example/public/s/mfp/vdV8o1ut6grzcu7NGdSXPJGbL.mp3",
		"http://songs.example/public/s/q7E/ygAL8SDLjossCjr9nucJfinLV.mp3",
		"http://songs.example/public/s/upG/xVn7ekVT7V9P4mCgeHP56eEIE.mp3",
		"http://songs.example/public/s/EIG/NZZAqWhWKrhTnXZCkS7T87rp2.mp3",
		"http://songs.example/public/s/IT6/koiTT-QJ7sBx1CoqZEuQ9qleo.mp3",
		"http://songs.example/public/s/rVV/Ir5BeIXIP65Bru7LdrvUd4Sel.mp3",
		"http://songs.example/public/s/yjQ/D0oVlS3ZHtRG362McEk11U9Ok.mp3",
		"http://songs.example/public/s/3Me/seEYnMWLza6SDlEqW7buboA4n.mp3",
		"http://songs.example/public/s/QoV/JMa0fV7n4Ey-Vm8ufGD5xE3AN.mp3",
		"http://songs.example/public/s/KKt/dzPz6wyGBgSX8rU6TIdx4jOXW.mp3",
		"http://songs.example/public/s/WkQ/biAMeOengr7XjDKRuOYOOq5fP.mp3",
		"http://songs.example/public/s/D67/gkVP-xZaO0CBohEpl9Ca9Ka7o.mp3",
		"http://songs.example/public/s/r6n/on7jfdvmllejZJDHyRt9seEDU.mp3",
		"http://songs.example/public/s/Uxl/aj0j7Ir7mFcMa82LEYAK6fr5Z.mp3",
		"http://songs.example/public/s/ezR/efPbO4MpAZ8OwBbGA8JoOHmBi.mp3",
		"http://songs.example/public/s/G28/cMkyidlXmItwypxyGSoB11hc7.mp3",
		"http://songs.example/public/s/ikc/WhREUxfABxgTybFsfp3wlJpYi.mp3",
		"http://songs.example/public/s/6UJ/tMm0cauKuXM71xKDdupyzDW9v.mp3",
		"http://songs.example/public/s/nbt/AKj-tO45XTfa8kwnGXaMamoB3.mp3",
		"http://songs.example/public/s/sOW/c5Wxr1ExeViLan88Wwr7X3YDk.mp3",
		"http://songs.example/public/s/3R1/UQnuX3nvIkkUW6sKFyBuvtfsu.mp3",
		"http://songs.example/public/s/xYo/79LDK4wvSd18-myLvlftiLi5-.mp3",
		"http://songs.example/public/s/k2l/JWJX3m5z05KUwW2smxapro6Ph.mp3",
		"http://songs.example/public/s/aQE/golKW0q5wiLPtqKqmRWd0guat.mp3",
		"http://songs.example/public/s/27P/PgtiehTydLSOJL6Y0VK210vtl.mp3",
		"http://songs.example/public/s/QoM/SoI10vdCZCOgx32aD8IdQEfB9.mp3",
		"http://songs.example/public/s/bph/ePMy9H5NDyDyLd6lgDaixblgS.mp3",
		"http://songs.example/public/s/EzA/bqXWqhrsaZ9ieak9xtb91cAit.mp3",
		"http://songs.example/public/s/DR5/2JN0OnTjv0kXBy7u3uT9sTSAG.mp3",
		"http://songs.example/public/s/JQs/u0yNHNzkYzws-YHvgRFROJusp.mp3",
		"http://songs.example/public/s/-tF/28AwvgbT7j8ZFLpYrjEbFv-Tg.mp3",
		"http://songs.example/public/s/nn0/FxjWd1LTvReTVGfcyRR22R2FA.mp3",
		"http://songs.example/public/s/-iJ/WaQxzhLM49ud-k9zFg3nSoJVA.mp3",
		"http://songs.example/public/s/oo9/HUCiV-d7MGMwhgXjBoVVmtxss.mp3",
		"http://songs.example/public/s/GYz/u3Tq4BND-bve-p5iZ05iOM-n5.mp3",
		"http://songs.example/public/s/aZv/GwzPHx0oxKEV-G0nPR64zQcWz.mp3",
		"http://songs.example/public/s/68V/UebSFJw5NU-V1jbFA9PPX3on-.mp3",
		"http://songs.example/public/s/6aq/PyESXymNAeQtXcdOARpS6rzXC.mp3",
		"http://songs.example/public/s/0z7/gREdae3xY4ySRHrBEL74mz5vS.mp3",
		"http://songs.example/public/s/INR/orxueVG8Bf-ZkWGndg4EoCyaU.mp3",
		"http://songs.example/public/s/wDS/48SgrX078ASsfjNZ6N-P8awUJ.mp3",
		"http://songs.example/public/s/KwT/WwaF7JjinBCbRD31jJ9kAUaHi.mp3",
		"http://songs.example/public/s/o0n/37MvZLH-XfS4wQO0NDhv9UxGq.mp3",
		"http://songs.example/public/s/w3y/AQyRMSzzEaTIE5rjAfmAeDS5W.mp3",
		"http://songs.example/public/s/EbD/DdMJsHvoEzdTLfM0j5zAHcJfc.mp3",
		"http://songs.example/public/s/wHM/jBGqhFRaauWwSvMezp4dh5C3F.mp3",
		"http://songs.example/public/s/vxo/DUXZY1qUb2QqBgfFodysZGixI.mp3",
		"http://songs.example/public/s/a65/cKFX1MaAf9yW4nImAJQwnPsGd.mp3",
		"http://songs.example/public/s/q57/dY573zCkkQmVeRlISPyO104-E.mp3",
		"http://songs.example/public/s/M4K/asKtuNfY8NwvwldESIyBactsx.mp3",
		};
	/**
	 * Display names in list order; the ArrayAdapter shows this array directly, so tapping row i
	 * plays songs_urls[i].
	 */
	final String[] songs_name =
		{"يخليلي قلبك",
		"الحلم الابيض",
		"يا يما",
		"مافي نوم",
		"لو بس تعرف",
		"بوسة قبل النوم",
		"هيدا حكي",
		"ع الصخرة",
		"شو هالليلة",
		"خليني شوفك بالليل",
		"عاشقة",
		"ورود الدار",
		"بالروح بالدم",
		"عم بمزح معك",
		"سحرني",
		"يا بيي",
		"مغرومة",
		"تعا خبيك",
		"سيد الرجال",
		"يخرب بيتك",
		"اسمك يشرفني",
		"روح روحي",
		"طلة ملك",
		"عيني بعينك",
		"ما بخبي عليك",
		"خيروني",
		"امنت قلبي",
		"موال وينك يا راعي",
		"شو هالحلا",
		"حكم القاضي",
		"سهرانة",
		"انا فيي",
		"شو المانع",
		"لو ما بتكذب",
		"حبيبي مين",
		"ع اللالا و لالا",
		"انت الشمس",
		"ما برضى غيرك",
		"وين",
		"وكبرنا - مع وديع الصافي",
		"ابوس عينيك",
		"بحبك ولع",
		"ما بسمحلك",
		"خلي كتفك ع كتفي",
		"انا مين",
		"الدنيا ام",
		"ودعتو",
		"العروس",
		"نقطة عالسطر",
		"دقوا المهابيج",
		"ماحدا لحدا",
		"لا تخسر كلمتك",
		"دلل",
		"بياع اليانصيب",
		"طمعتك",
		"عطشانة",
		"خليني شوفك",
		"نغمة حب",
		"بدك ترجع",
		"حكم القاضي - حفلة",
		"يا راكب عالعبيه",
		"ولعها",
		"دلعونا",
		"قلبي مصنع بارود",
		"رباعي و خماسي",
		"حكم القاضـــي",
		"حرامي",
		"بغرامك مسلوبة"};
	
	
	SeekBar sb;
	/**
	 * One player reused for every song: each change resets it rather than creating a new one.
	 */
	private MediaPlayer mediaPlayer;
	private TextView txt_song_title ; 
	public long totalDuration;
	/**
	 * Last position in milliseconds read by the polling thread; volatile because the timer and the
	 * seek listener read it on the UI thread.
	 */
	public volatile int currentPosition;
	/**
	 * Duration in milliseconds of the song last prepared, used only for the duration label.
	 */
	private int total;
	Thread updateSeekBar;
	CountDownTimer timer;

	InterstitialAd mInterstitialAd;
	
	/**
	 * Stays 1 until the polling thread is started, then becomes 2; every playback path checks it
	 * so start() runs once, since a second start() on a Thread throws IllegalThreadStateException.
	 */
	private int up=1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		final ImageButton btn_prev = findViewById(R.id.imageButton_prev);  
		final ImageButton btn_next = findViewById(R.id.imageButton_next);
		final ImageButton btn_play = findViewById(R.id.imageButton_play);
		name = findViewById(R.id.name);
		final TextView textViewDuration = findViewById(R.id.textViewDuration);
		final TextView textViewCurrentTime = findViewById(R.id.textViewCurrentTime);
		AdView mAdView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		
		mInterstitialAd = new InterstitialAd(this);
		// The ad unit id comes from a string resource and must be set before
		// requestNewInterstitial makes the first loadAd call.
		mInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_intersitials));
		requestNewInterstitial();
		// Loads the next interstitial once the shown one is dismissed, so one can be ready for a
		// later song change.
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				requestNewInterstitial();
				}
		});
		sb = findViewById(R.id.seekBar);
		// Created here but only started on the first successful playback through the up checks; by
		// then mediaPlayer, assigned below, is set.
		updateSeekBar = new Thread(){
			@Override
			public void run() {
				// The duration is read once, when the thread starts. The loop goes on through every
				// song the user picks, until onDestroy interrupts the thread.
				totalDuration =  mediaPlayer.getDuration();
				currentPosition = 0;
				while(!isInterrupted()){
					try{
						sleep(500);
						// An interrupt during sleep ends the loop through the catch; an interrupt
						// at any other point is caught by the isInterrupted check.
						currentPosition= mediaPlayer.getCurrentPosition();
						sb.setProgress(currentPosition);
					}catch(InterruptedException e){return;}
				}
			}
		};
		mediaPlayer = new MediaPlayer();    
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		final ListView lv = findViewById(R.id.lv);
		// Copies each name into songs_title by index, so the title label shows the same text as
		// the list row.
		for(int i=0;i<songs_urls.length;i++)
		songs_title[i]=songs_name[i];
		// Rows are inflated from the text_style layout with each name placed in its tx TextView.
		ListAdapter ayoubList = new ArrayAdapter<String>(this,R.layout.text_style, R.id.tx, songs_name);
		lv.setAdapter(ayoubList);
		sb.setMax(mediaPlayer.getDuration());
		sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Seeks to the released position; the label is set from currentPosition, the last
				// polled value, so it shows the new time only after the next poll and tick.
				mediaPlayer.seekTo(seekBar.getProgress());
				textViewCurrentTime.setText(milliSecondsToTimer(currentPosition));
				
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				// Also seeks when the drag begins, to the progress the bar had at that moment.
				mediaPlayer.seekTo(seekBar.getProgress());
			}
			// Left empty, so nothing happens while dragging; the polling thread's setProgress
			// calls also arrive here with fromUser false.
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				
			}
		});
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {
				// counter is set before loading, so even when prepare fails the arrow buttons move
				// on from the tapped row.
				counter = position;
				try {
					// reset puts the player back in the idle state that setDataSource requires;
					// errors from setDataSource are only printed, and prepare is still tried.
					mediaPlayer.reset();
					mediaPlayer.setDataSource(songs_urls[position]);
					} catch (IllegalArgumentException e) {
					e.printStackTrace();
					} catch (SecurityException e) {
					e.printStackTrace();
					} catch (IllegalStateException e) {
					e.printStackTrace();
					} catch (IOException e) {
					e.printStackTrace();
					}
					try {
					// prepare() is synchronous, so the UI thread waits while the URL is fetched;
					// on failure the handler returns before start, leaving the icon and title
					// unchanged.
					mediaPlayer.prepare();
					} catch (IllegalStateException e) {
					e.printStackTrace();
					return;
					} catch (IOException e) {
					e.printStackTrace();
					return;
					}
					// The play button shows the pause icon only after a successful prepare.
					btn_play.setBackgroundResource(android.R.drawable.ic_media_pause);
					mediaPlayer.start();
					// The maximum is the new song's duration in ms, so polled positions map
					// straight onto the bar; for a 200000 ms song, 100000 is the midpoint.
					sb.setMax(mediaPlayer.getDuration());
					total = mediaPlayer.getDuration();
					textViewDuration.setText(milliSecondsToTimer(total));
					if(up == 1){
						updateSeekBar.start();
						up=2;
					}
					name.setText(songs_title[position]);
					
					// An interstitial is shown on each successful song change while one is loaded;
					// a new load is requested right away and again in onAdClosed.
					if (mInterstitialAd.isLoaded()) {
						  mInterstitialAd.show();
						  requestNewInterstitial();
						}
			}
		});

		btn_next.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				// Advances until the last index, then wraps to 0. With 68 songs, index 67 goes to
				// 0 and plays it.
				if(counter<songs_urls.length-1){
					counter++;
					// The catch-all around reset lets the handler go on whatever state the player
					// was in.
					try{mediaPlayer.reset();}catch(Exception e){}
					try {
						mediaPlayer.setDataSource(songs_urls[counter]);
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (SecurityException e) {
						e.printStackTrace();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} 
						try {
							mediaPlayer.prepare();
						} catch (IllegalStateException e) {
							e.printStackTrace();
							return;
						} catch (IOException e) {
							e.printStackTrace();
							return;
						}
					// The play button icon is left as it was on this path and on the
					// previous-button path.
					mediaPlayer.start();
					sb.setMax(mediaPlayer.getDuration());
					total = mediaPlayer.getDuration();
					textViewDuration.setText(milliSecondsToTimer(total));
				}else{
					counter=0;
					try{mediaPlayer.reset();}catch(Exception e){}
					try {
						mediaPlayer.setDataSource(songs_urls[counter]);
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (SecurityException e) {
						e.printStackTrace();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} 
		            try {
						mediaPlayer.prepare();
					} catch (IllegalStateException e) {
						e.printStackTrace();
						return;
					} catch (IOException e) {
						e.printStackTrace();
						return;
					}
					mediaPlayer.start();
					sb.setMax(mediaPlayer.getDuration());
					total = mediaPlayer.getDuration();
					textViewDuration.setText(milliSecondsToTimer(total));
				}				
				// Reached after either branch only when prepare succeeded, because both branches
				// return on a prepare failure.
				if(up == 1){
					updateSeekBar.start();
					up=2;
				}
				name.setText(songs_title[counter]);
				
				  if (mInterstitialAd.isLoaded()) {
					  mInterstitialAd.show();
					  requestNewInterstitial();
					}
				
			}


		});

		btn_prev.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Steps back one index; at 0 it wraps to the last index, so with N URLs index 0
				// goes to N-1.
				if(counter>0){
					counter--; 
					try{mediaPlayer.reset();}catch(Exception e){}
					try {
						mediaPlayer.setDataSource(songs_urls[counter]);
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (SecurityException e) {
						e.printStackTrace();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} 
						try {
							mediaPlayer.prepare();
						} catch (IllegalStateException e) {
							e.printStackTrace();
							return;
						} catch (IOException e) {
							e.printStackTrace();
							return;
						}
					mediaPlayer.start();
					sb.setMax(mediaPlayer.getDuration());
					total = mediaPlayer.getDuration();
					textViewDuration.setText(milliSecondsToTimer(total));

				}else{
					counter=songs_urls.length-1;
					try{mediaPlayer.reset();}catch(Exception e){}
					try {
						mediaPlayer.setDataSource(songs_urls[counter]);
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (SecurityException e) {
						e.printStackTrace();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
		            try {
						mediaPlayer.prepare();
					} catch (IllegalStateException e) {
						e.printStackTrace();
						return;
					} catch (IOException e) {
						e.printStackTrace();
						return;
					} 
					mediaPlayer.start();
					sb.setMax(mediaPlayer.getDuration());
					total = mediaPlayer.getDuration();
					textViewDuration.setText(milliSecondsToTimer(total));
				}
				if(up == 1){
					updateSeekBar.start();
					up=2;
				}
				name.setText(songs_title[counter]);

				  if (mInterstitialAd.isLoaded()) {
					  mInterstitialAd.show();
					  requestNewInterstitial();
					}
			
			}


		});

		btn_play.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Pausing keeps the player prepared at its current position.
				if(mediaPlayer.isPlaying()){
					btn_play.setBackgroundResource(android.R.drawable.ic_media_play);
				mediaPlayer.pause();
				}else {
					btn_play.setBackgroundResource(android.R.drawable.ic_media_pause);
					// Resuming runs setDataSource, prepare and start for songs_urls[counter]; only
					// an IOException returns early, and the other caught exceptions are printed
					// while the steps go on to start.
					try {
						mediaPlayer.setDataSource(songs_urls[counter]);
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (SecurityException e) {
						e.printStackTrace();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
						return;
					}
		            try {
						mediaPlayer.prepare();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
						return;
					}
					mediaPlayer.start();
					sb.setMax(mediaPlayer.getDuration());
					total = mediaPlayer.getDuration();
					textViewDuration.setText(milliSecondsToTimer(total));
					if(up == 1){
						updateSeekBar.start();
						up=2;
					}
				}
				// The title and the ad check run after both pause and resume.
				name.setText(songs_title[counter]);
				

				  if (mInterstitialAd.isLoaded()) {
					  mInterstitialAd.show();
					  requestNewInterstitial();
					}
			
			}
		});
		
		// Restarts itself every second to keep the current time label updated
		timer = new CountDownTimer(1000,1000){
			@Override
			public void onTick(long millisUntilFinished) {
				// Shows currentPosition, which the polling thread refreshes every 500 ms, so the
				// label can trail the audio by about half a second; before the thread starts it
				// reads 0:00.
				textViewCurrentTime.setText(milliSecondsToTimer(currentPosition));
			}
			@Override
			public void onFinish() {
				// Restarting goes through the timer field, which is assigned before the first
				// start, so it is set when onFinish first runs.
				timer.start();
			}};
			timer.start();
	}
	/**
	 * Formats milliseconds as h:m:ss, or m:ss under an hour, with seconds padded to two digits and
	 * minutes unpadded. For 3725000 ms the hours are 1, the remainder of 125000 gives minutes 2
	 * and seconds 5, so the result is 1:2:05; 65000 ms gives 1:05.
	 */
	public String milliSecondsToTimer(long milliseconds){
		String finalTimerString = "";
		String secondsString = "";

		// Convert total duration into time
	 int hours = (int)( milliseconds / (1000*60*60));
	 // The remainder is cast to int before dividing and always fits, being under 3600000; an input
	 // of -1, as when no duration is known, gives 0 in every field and 0:00.
	 int minutes = (int)(milliseconds % (1000*60*60)) / (1000*60);
	 int seconds = (int) ((milliseconds % (1000*60*60)) % (1000*60) / 1000);
	 // Add hours if there
	 if(hours > 0){
	 // Hours appear only when nonzero, so a 59-minute song is shown as 59:ss with no leading 0:.
	 finalTimerString = hours + ":";
	 }

	 // Prepending 0 to seconds if it is one digit
	 if(seconds < 10){ 
	 secondsString = "0" + seconds;
	 }else{
	 secondsString = "" + seconds;}

	 finalTimerString = finalTimerString + minutes + ":" + secondsString;

	 // return timer string
	 return finalTimerString;
	}

	@Override
	public void onBackPressed() {
		// Stops playback and the label timer before the default back handling finishes the
		// activity; the player itself is released in onDestroy.
		mediaPlayer.stop();
		timer.cancel();
		super.onBackPressed();
	}
	@Override
	protected void onDestroy() {
		// Every way out (back, rotation, the system) releases the player and stops the timer and
		// the polling thread; join() lets the thread finish before the player goes.
		timer.cancel();
		updateSeekBar.interrupt();
		try{updateSeekBar.join();}catch(InterruptedException e){}
		mediaPlayer.release();
		super.onDestroy();
	}
	@Override
	public void onClick(View v) {}

	private void requestNewInterstitial() {
	    // Builds a request with a test-device entry and starts loading; isLoaded in the handlers
	    // stays false until that load completes, so song changes before then show no interstitial.
	    AdRequest adRequest = new AdRequest.Builder()
	        .addTestDevice("YOUR_DEVICE_HASH")
	        .build();

	    mInterstitialAd.loadAd(adRequest);
	}
	

}

/*
 * Drives a flashlight screen with three modes that cancel each other: a steady light toggled by
 * the on/off button, a 60-second timed light, and a repeating SOS pattern. Each mode lights the
 * camera torch when a flash-capable camera is open, and falls back to a bright wallpaper
 * background when supportTorch is false. On devices whose manufacturer string matches manuName's
 * check, each mode also drives the reflective DroidLED. The camera is opened in onResume and
 * released in onPause, while a thread started in onCreate plays SOS from the shared fields SOS,
 * time and camera until onDestroy sets exit.
 */
package com.bradano.funflashlight;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.bradano.funflashlight.Commonutils.InterstitialAds;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;

public class MainActivity extends FragmentActivity implements SurfaceHolder.Callback {

	public static SharedPreferences preferences;

	// camera related variables
	private static SurfaceHolder surfaceHolder;
	/**
	 * Shared by the UI thread and the SOS thread and null whenever no flash-capable camera is
	 * open; the mode code then uses the screen fallback only if supportTorch is false, so with a
	 * null camera and supportTorch still true nothing lights.
	 */
	static Camera camera;
	private static final String LOG_TAG = "LEDFlashlightSOS";
	private static SurfaceView surfaceView;

	static int which_color;
	static boolean up_down;
	static int red, blue, green;
	RelativeLayout bg_layout;

	static String text;

	static Bitmap image;
	static int opacity;
	static int rated;
	static String message, link;

	static int appearance_delay_count;

	private Button btn60s, sos;
	private Button btnturnonoff;
	String manuName;
	/**
	 * Starts true and is overwritten by every initCamera call, becoming false when the camera
	 * cannot be opened or hasFlash rejects it.
	 */
	private boolean supportTorch = true;
	/**
	 * Tick counter for the SOS thread, advanced every 180 ms and wrapped modulo durationSOS, so
	 * one full pattern lasts 30 × 180 = 5400 ms.
	 */
	int time;
	/**
	 * Read by the background thread and written by the button handlers; SOS enables the pattern
	 * and countdown marks a running 60-second timer.
	 */
	Boolean SOS = false, countdown = false;
	int durationSOS = 30;
	/**
	 * Set only in onDestroy; the SOS thread checks it before and after each sleep and returns once
	 * it is true.
	 */
	Boolean exit = false;

	private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The battery broadcast carries the charge level; a missing extra reads as 0 and shows
			// the low icon.
			int level = intent.getIntExtra("level", 0);
			Button cBatteryV = findViewById(R.id.battery);
			cBatteryV.setText(String.valueOf(level) + "%");
			int imgId[] = { R.drawable.battery, R.drawable.lowbattery,
					R.drawable.medbattery };
			// Index into imgId: 15% gives 1 (low), 35% gives 2 (medium), 80% stays 0 (normal).
			int icon_battery = 0;
			if (level <= 20)
				icon_battery = 1;
			else if (level <= 40)
				icon_battery = 2;
			cBatteryV.setBackgroundResource(imgId[icon_battery]);
		}

	};

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		preferences = getPreferences(MODE_PRIVATE);
		// for full screen
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_main);
		InterstitialAds.InterstitialAdShow(MainActivity.this);
		surfaceView = findViewById(R.id.surfaceview);

		// Lowercased once here so the later contains checks match the manufacturer regardless of
		// case.
		manuName = android.os.Build.MANUFACTURER.toLowerCase();
		camera = null;
		// Loads the click sound before any button handler can call play().
		setup();

		// The DroidLED constructor throws when its reflection lookup fails, which leaves led null;
		// every later use therefore guards on null.
		try {
			led = new DroidLED();
			if (led != null)
				led.enable(false);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (led != null)
			led.enable(false);

		appearance_delay_count = 0;

		opacity = 0;
		red = 255;
		blue = 16711680;
		green = 65280;
		which_color = 1;
		up_down = true;

		bg_layout = findViewById(R.id.bg_layout);

		Typeface digitalFont = Typeface.createFromAsset(getAssets(),
				"fonts/digital.ttf");
		Typeface impactFont = Typeface.createFromAsset(getAssets(),
				"fonts/impact.ttf");
		btnturnonoff = findViewById(R.id.btnonoff);

		btnturnonoff.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The click plays first, then the turnon flag picks the direction; turnOn also
				// cancels a running countdown or SOS.
				play();

				if (turnon == true)
					turnOff();
				else
					turnOn();
			}
		});

		// SOS player: it sleeps one 180 ms tick, advances time, and while SOS is set switches the
		// light on its on and off ticks.
		Thread thread = new Thread(new Runnable() {
			public void run() {

				while (!exit) {
					try {
						Thread.sleep(180);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
					// Rechecked after the sleep so a destroyed activity is not touched during the
					// last tick.
					if (exit)
						return;
					time++;
					time %= durationSOS;

					if (SOS) {
						// Off ticks. Together with the on ticks below, short flashes last one tick
						// (on 1, off 2) and long ones two ticks (on 8, off 10), giving three
						// short, three long and three short flashes, then dark from tick 24
						// through 0.
						if (time == 2 || time == 4 || time == 6 || time == 10
								|| time == 13 || time == 16 || time == 19
								|| time == 21 || time == 23) {

							// Same monitor as the synchronized initCamera and releaseCamera, so
							// the camera cannot be released between the null check and
							// setParameters.
							synchronized (MainActivity.this) {
								if (camera != null) {
									Parameters p = camera.getParameters();
									p.setFlashMode(Parameters.FLASH_MODE_OFF);
									camera.setParameters(p);
								} else if (!supportTorch) {
									turnScreenOff();
								}
							}

							if (manuName.contains("motorola"))
								try {
									if (led != null)
										led.enable(false);
								} catch (Exception e) {
									e.printStackTrace();
								}
							soson = false;
						}
						// On ticks. For example, time 14 turns the torch on and time 16 turns it
						// off, which is the third long flash.
						if (time == 1 || time == 3 || time == 5 || time == 8
								|| time == 11 || time == 14 || time == 18
								|| time == 20 || time == 22) {

							synchronized (MainActivity.this) {
								if (camera != null) {
									Parameters p = camera.getParameters();
									p.setFlashMode(Parameters.FLASH_MODE_TORCH);
									camera.setParameters(p);
								} else if (!supportTorch) {
									turnScreenOn();
								}
							}
							soson = true;

							if (manuName.contains("motorola"))
								try {
									if (led != null)
										led.enable(true);
								} catch (Exception e) {
									e.printStackTrace();
								}
						}

					}

				}
			}
		});
		thread.start();

		btn60s = findViewById(R.id.btn60s);
		btn60s.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				play();

				// A non-null counter means the timer is running, so a second press stops it, turns
				// the light off and restores the label.
				if (counter != null) {
					if (camera != null) {
						Parameters p = camera.getParameters();
						p.setFlashMode(Parameters.FLASH_MODE_OFF);
						camera.setParameters(p);
					} else if (!supportTorch) {
						turnScreenOff();
					}
					btn60s.setBackgroundResource(R.drawable.saumuoi);
					btn60s.setText("60s");
					if (counter != null) {
						counter.cancel();
						counter = null;
					}
					countdown = false;
					return;

				}
				// Clears the steady and SOS modes first so only the timed light stays on.
				if (turnon == true) {
					turnOff();
				}
				if (SOS == true) {
					SOS = false;
					sos.setBackgroundResource(R.drawable.sos);
					turnOff();
				}
				if (camera != null) {
					Parameters p = camera.getParameters();
					p.setFlashMode(Parameters.FLASH_MODE_TORCH);
					camera.setParameters(p);
				} else if (!supportTorch) {
					turnScreenOn();
				}
				btn60s.setBackgroundResource(R.drawable.saumuoion);
				countdown = true;
				// Runs 60000 ms with 100 ms ticks. The label adds one to the whole seconds left:
				// 59950 ms shows "60s" and 500 ms shows "1s".
				counter = new CountDownTimer(60000, 100) {

					public void onTick(long millisUntilFinished) {
						// The SOS handler's off branch clears countdown and nulls counter without
						// cancelling it, so the next tick here cancels the orphaned timer.
						if (countdown) {
							btn60s.setBackgroundResource(R.drawable.saumuoion);
							btn60s.setText(millisUntilFinished / 1000 + 1 + "s");

						} else {
							this.cancel();
						}
					}

					// Turns the light off and resets the label and state to match a cancelled
					// timer.
					public void onFinish() {
						if (camera != null) {
							Parameters p = camera.getParameters();
							p.setFlashMode(Parameters.FLASH_MODE_OFF);
							camera.setParameters(p);
						} else if (!supportTorch) {
							turnScreenOff();
						}
						if (manuName.contains("motorola") && led != null)
							led.enable(false);
						btn60s.setBackgroundResource(R.drawable.saumuoi);
						btn60s.setText("60s");
						counter = null;
						countdown = false;
					}
				};
				counter.start();
			}
		});
		sos = findViewById(R.id.btnsos);
		sos.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				play();

				// Pressing SOS during a countdown stops the timed light before SOS starts.
				if (countdown == true) {

					if (camera != null) {
						Parameters p = camera.getParameters();
						p.setFlashMode(Parameters.FLASH_MODE_OFF);
						camera.setParameters(p);
					} else if (!supportTorch) {
						turnScreenOff();
					}
					btn60s.setBackgroundResource(R.drawable.saumuoi);
					btn60s.setText("60s");
					if (counter != null) {
						counter.cancel();
						counter = null;
					}
					countdown = false;

				}
				if (turnon == true) {
					turnOff();
				}
				// Setting time to 28 makes the thread's next ticks 29, 0 and then 1, so the first
				// flash comes about three ticks (540 ms) after the press, from the start of the
				// pattern.
				time = durationSOS - 2;
				SOS = !SOS;
				// When toggled on, the running thread picks up the flag; when toggled off, the
				// light is forced off here because the thread may have left it on mid-pattern.
				if (SOS) {
					sos.setBackgroundResource(R.drawable.soson);
				} else {
					if (camera != null) {
						Parameters p = camera.getParameters();
						p.setFlashMode(Parameters.FLASH_MODE_OFF);
						camera.setParameters(p);
					} else if (!supportTorch) {
						turnScreenOff();
					}
					btn60s.setBackgroundResource(R.drawable.saumuoi);
					btn60s.setText("60s");
					counter = null;
					countdown = false;
					sos.setBackgroundResource(R.drawable.sos);

				}
			}
		});

		btn60s.setTypeface(impactFont);

		Button cBatteryV = findViewById(R.id.battery);
		cBatteryV.setTypeface(digitalFont);

	}

	/**
	 * The camera is opened here on every onResume and released in onPause, each under the lock
	 * that the SOS loop holds for its camera calls. supportTorch ends up false when the camera
	 * cannot be opened or has no usable flash, and the screen fallback is used instead.
	 */
	public synchronized void initCamera() {
		Log.d("TaserStunGun", "InitCamera called.");

		// Cleared first so a failed open leaves camera null instead of keeping an old reference.
		camera = null;
		try {
			camera = Camera.open();
		} catch (Exception e) {
			Log.e(LOG_TAG, "Impossible d'ouvrir la camera");
		}
		// camera call successful?
		if (camera != null) {
			supportTorch = hasFlash(); // detection du flash
			if (!supportTorch) {
				camera.release();
				camera = null;
			}
		} else {
			supportTorch = false;
		}
		// The callback lets surfaceCreated attach the preview display once the surface exists.
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		surfaceHolder.addCallback(this);
		// Leaves the torch off and the preview stopped, so a fresh resume always starts dark.
		if (supportTorch) {
			Parameters p2 = camera.getParameters();
			p2.setFlashMode(Parameters.FLASH_MODE_OFF); // set light off
			camera.setParameters(p2);
			camera.stopPreview();
		}
	}

	/**
	 * Returns false when there is no camera, the current flash mode is null, no flash modes are
	 * listed, or the only mode listed is off.
	 */
	public boolean hasFlash() {
		if (camera == null) {
			return false;
		}
		Parameters parameters = camera.getParameters();
		if (parameters.getFlashMode() == null) {
			return false;
		}
		List<String> supportedFlashModes = parameters.getSupportedFlashModes();
		// && binds tighter than ||, so a single-entry list fails only when that entry is off:
		// ["off"] gives false and ["off", "torch"] gives true.
		if (supportedFlashModes == null || supportedFlashModes.isEmpty()
				|| supportedFlashModes.size() == 1
				&& supportedFlashModes.get(0).equals(Parameters.FLASH_MODE_OFF)) {
			return false;
		}
		return true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@SuppressLint("ResourceType")
	public void showExit() {
		new AlertDialog.Builder(new ContextThemeWrapper(this,
				android.R.style.Theme_DeviceDefault_Dialog))
				.setTitle("Exit")
				.setMessage("Are you sure you want to exit?")
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) {
								finish();

							}
						}).setNegativeButton("Cancel", null).show();
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	/**
	 * Starts the preview on the new surface only when a flash-capable camera is open; an
	 * IOException is logged and the preview stays off.
	 */
	public void surfaceCreated(SurfaceHolder holder) {
		if (camera != null) {
			try {
				camera.setPreviewDisplay(holder);
				camera.startPreview();

			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	/**
	 * Synchronized on the same monitor as the SOS thread's camera block, so the loop never uses a
	 * camera that is being released.
	 */
	private synchronized void releaseCamera() {
		Log.d("TaserStunGun", "releaseCamera called.");
		if (camera != null) {
			try {
				camera.reconnect();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			camera.release();

			camera = null;

		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// Stops the SOS thread within one 180 ms sleep.
			exit = true;

			if (countdown) {
				if (counter != null)
					counter.cancel();
				counter = null;
				countdown = false;
			}

			if (SOS) {
				if (soscouter != null)
					soscouter.cancel();
				soscouter = null;
				SOS = false;
			}
			// Called directly rather than through runOnUiThread because onDestroy already runs on
			// the UI thread.
			turnOffScreen();
			if (manuName.contains("motorola") && led != null)
				led.enable(false);
			if (camera != null) {
				camera.release();
				camera = null;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Stops the click player if it is playing and releases it once the activity ends.
		if (mp != null) {
			if (mp.isPlaying())
				mp.stop();
			mp.release();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with unregisterReceiver in onPause, so the receiver is registered only while the
		// activity is resumed.
		registerReceiver(mBatInfoReceiver, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));
		initCamera();
		Log.d("LED Flashlight w/ SOS", "Taser thread started.");
		SharedPreferences settings = getSharedPreferences(
				"ledflashlightdetails", MODE_PRIVATE);
		// Counts resumes in a separate preferences file, for example from 4 to 5; commit writes
		// synchronously before onResume returns.
		int timesPlayed = settings.getInt("times_played", 0);
		rated = settings.getInt("rated", 0);
		SharedPreferences.Editor e = settings.edit();
		e.putInt("times_played", timesPlayed + 1);
		e.commit();

	}

	@Override
	public void onPause() {
		super.onPause();
		if (mp != null) {
			if (mp.isPlaying())
				mp.stop();
		}
		// Releasing the camera on every pause pairs with initCamera on every resume.
		releaseCamera();
		unregisterReceiver(mBatInfoReceiver);

	}

	/**
	 * Any failure is swallowed, and play() only checks mp for null before starting it.
	 */
	private void loadClip() {
		try {
			mp = MediaPlayer.create(MainActivity.this, R.raw.click);
			mp.setOnCompletionListener((MediaPlayer.OnCompletionListener) this);
		} catch (Throwable t) {
		}
	}

	private void play() {
		if (mp != null)
			mp.start();
	}

	private void setup() {
		loadClip();

	}

	Boolean soson = false;

	/**
	 * Ends any running countdown first, then lights the LED, camera torch or screen and marks
	 * steady mode as the only active one.
	 */
	private void turnOn() {

		if (countdown == true) {

			if (camera != null) {
				Parameters p = camera.getParameters();
				p.setFlashMode(Parameters.FLASH_MODE_OFF);
				camera.setParameters(p);
			} else if (!supportTorch) {
				turnScreenOff();
			}
			btn60s.setBackgroundResource(R.drawable.saumuoi);
			btn60s.setText("60s");
			if (counter != null) {
				counter.cancel();
			}
			counter = null;
			countdown = false;

		}

		if (manuName.contains("motorola"))
			try {
				if (led != null)
					led.enable(true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		if (SOS == true) {
			SOS = false;
			sos.setBackgroundResource(R.drawable.sos);
		}
		if (camera != null) {
			Parameters p = camera.getParameters();
			p.setFlashMode(Parameters.FLASH_MODE_TORCH);
			camera.setParameters(p);
		} else if (!supportTorch) {
			turnScreenOn();
		}
		btnturnonoff.setBackgroundResource(R.drawable.onoffon);
		turnon = true;
		countdown = false;
		SOS = false;

	}

	/**
	 * Turns off whichever light source is in use and resets the toggle state and button
	 * background.
	 */
	private void turnOff() {

		if (camera != null) {
			Parameters p = camera.getParameters();
			p.setFlashMode(Parameters.FLASH_MODE_OFF);
			camera.setParameters(p);
		} else if (!supportTorch) {
			turnScreenOff();
		}
		turnon = false;
		if (manuName.contains("motorola"))
			try {
				if (led != null)
					led.enable(false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		try {

			btnturnonoff.setBackgroundResource(R.drawable.onoff);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posted to the UI thread because the SOS thread also calls it. screenBrightness 1 is the top
	 * of the window's 0 to 1 brightness range.
	 */
	private void turnScreenOn() {
		runOnUiThread(new Runnable() {
			public void run() {

				// set screen brightness to maximum 1
				WindowManager.LayoutParams params = getWindow()
						.getAttributes();
				params.screenBrightness = 1;
				getWindow().setAttributes(params);
				bg_layout.setBackgroundResource(R.drawable.wall);
			}
		});

	}

	/**
	 * Posted to the UI thread for the same reason; it only swaps the background back to the normal
	 * one.
	 */
	private void turnScreenOff() {
		runOnUiThread(new Runnable() {
			public void run() {

				bg_layout.setBackgroundResource(R.drawable.bg);

			}
		});
	}

	/**
	 * Runs on the caller's thread and also resets the steady-light flag and button, for use during
	 * teardown.
	 */
	private void turnOffScreen() {
		bg_layout.setBackgroundResource(R.drawable.bg);
		turnon = false;
		try {

			btnturnonoff.setBackgroundResource(R.drawable.onoff);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Names looked up by DroidLED through reflection.
	 */
	private static final String HARDWARE_SERVICE = "hardware";
	private static final String FLASHLIGHT_ENABLED = "getFlashlightEnabled";
	private static final String FLASHLIGHT_SET_ENABLED = "setFlashlightEnabled";

	// MediaPlayer just for the click sound
	MediaPlayer mp = new MediaPlayer();
	Boolean turnon = false;

	/**
	 * Reaches a hidden platform hardware service through reflection and keeps the service proxy
	 * and its two flashlight methods for later calls.
	 */
	class DroidLED {
		private Object svc;

		private Method getFlashlightEnabled;
		private Method setFlashlightEnabled;

		public DroidLED() throws Exception {
			Method getService;
			svc = null;

			getFlashlightEnabled = null;
			setFlashlightEnabled = null;

			try {
				// Get the service manager
				Class<?> class_service_manager = Class
						.forName("android.os.ServiceManager");

				getService = class_service_manager.getMethod("getService",
						java.lang.String.class);

				// Get the hardware service
				Object hardwareService = getService.invoke(null, HARDWARE_SERVICE);

				// Get the service stub
				Method asInterface = Class.forName(
						"android.os.IHardwareService$Stub").getMethod(
								"asInterface", android.os.IBinder.class);

				// Turns the raw binder into a service proxy whose class provides the flashlight
				// methods.
				svc = asInterface.invoke(null, hardwareService);

				Class<?> class_hardware_service = svc.getClass();

				getFlashlightEnabled = class_hardware_service
						.getMethod(FLASHLIGHT_ENABLED);

				setFlashlightEnabled = class_hardware_service.getMethod(
						FLASHLIGHT_SET_ENABLED, boolean.class);
			} catch (Exception e) {
				// Any lookup failure is replaced by one generic exception, which onCreate catches.
				throw new Exception("LED could not be initialized");
			}

		} // constructor

		// Get the current status of DroidLED
		public boolean isEnabled() {
			// Returns true only when the call succeeds and returns true; any failure reads as off.
			try {
				// invokes: getFlashlightEnabled on the hardware service
				return getFlashlightEnabled.invoke(svc).equals(true);
			} catch (Exception e) {
				// Ignore...
			}

			return false;
		} // isEnabled

		// Set the state of DroidLED
		public void enable(boolean pEnabled) {
			try {
				// invokes: setFlashlightEnabled(pEnabled) on the hardware service
				setFlashlightEnabled.invoke(svc, pEnabled);
			} catch (Exception e) {
				// Ignore...
			}
		} // enable

	}

	/**
	 * Stays null when DroidLED construction failed.
	 */
	private DroidLED led;
	/**
	 * Non-null only while a 60-second timer is running; cleared on cancel, on finish and by the
	 * SOS off branch.
	 */
	CountDownTimer counter;
	CountDownTimer soscouter;

}

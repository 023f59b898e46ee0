package de.dradeto.soft;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.cast.MediaInfo;
import com.google.sample.castcompanionlibrary.cast.VideoCastManager;
import com.google.sample.castcompanionlibrary.cast.exceptions.CastException;
import com.google.sample.castcompanionlibrary.cast.exceptions.NoConnectionException;
import com.google.sample.castcompanionlibrary.cast.exceptions.TransientNetworkDisconnectionException;
import com.google.sample.castcompanionlibrary.cast.player.VideoCastController;
import com.google.sample.castcompanionlibrary.utils.LogUtils;
import com.google.sample.castcompanionlibrary.utils.Utils;

public class VideoCastControllerActivity extends ActionBarActivity
        implements VideoCastController {
    private static final String logTag = LogUtils.makeLogTag(VideoCastControllerActivity.class);
    
    private VideoCastManager castManager;
    
    private CastController castFragment;
    private PlayerControlListener controller;
    
    private ScaleImageView posterView;
    private ImageView playPauseButton;
    
    private TextView liveText;
    private TextView startText;
    private TextView endText;
    private SeekBar seekBar;
    
    private TextView titleText;
    private TextView statusText;
    private ProgressBar progressBar;
    private Drawable playDrawable;
    private Drawable pauseDrawable;
    private Drawable stopDrawable;
    private View controllers;
    private ImageView closedCaptionButton;
    
    private int streamType;
    
    private float volumeIncrement;
    
    private static final String[] strings = new String[] {
        xorDecode(stringToChars("")), xorDecode(stringToChars("")), xorDecode(stringToChars("")), 
        xorDecode(stringToChars("")), xorDecode(stringToChars("")), xorDecode(stringToChars(""))
    };
    public static final float defaultVolumeStep = 0.05f;
    
    private void bindViews() {
        pauseDrawable = getResources().getDrawable(R.drawable.ic_av_pause_dark);
        playDrawable = getResources().getDrawable(R.drawable.ic_av_play_dark);
        stopDrawable = getResources().getDrawable(R.drawable.ic_av_stop_dark);
        
        posterView = (ScaleImageView) findViewById(R.id.pageView);
        playPauseButton = (ImageView) findViewById(R.id.imageView1);
        
        liveText = (TextView) findViewById(R.id.liveText);
        startText = (TextView) findViewById(R.id.startText);
        endText = (TextView) findViewById(R.id.endText);
        seekBar = (SeekBar) findViewById(R.id.seekBar1);
        
        titleText = (TextView) findViewById(R.id.textView1);
        statusText = (TextView) findViewById(R.id.textView2);
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        controllers = findViewById(R.id.controllers);
        closedCaptionButton = (ImageView) findViewById(R.id.cc);
        
        setClosedCaptionState(2);
        
        playPauseButton.setOnClickListener(new VideoCastPlayClickListener(this));
        seekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this));
        closedCaptionButton.setOnClickListener(new ClosedCaptionClickListener(this));
    }
    
    private void showTracksDialog() throws TransientNetworkDisconnectionException,
            NoConnectionException {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag(strings[1]);
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        TracksDialogFragment dlg = TracksDialogFragment.newInstance(castManager.getRemoteMediaInformation());
        dlg.show(ft, strings[1]);
    }
    
    private void setupActionBar() {
        ActionBar bar = getSupportActionBar();
        int color = Color.parseColor(strings[0]);
        bar.setBackgroundDrawable(new ColorDrawable(color));
        bar.setDisplayHomeAsUpEnabled(true);
        bar.setDisplayUseLogoEnabled(false);
        bar.setDisplayShowHomeEnabled(false);
        bar.setDisplayShowTitleEnabled(true);
        bar.setTitle(" ");
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.cast_activity);
        bindViews();
        
        volumeIncrement = Utils.getFloatFromPreference(this, strings[3]);
        if (volumeIncrement == Float.MIN_VALUE) {
            volumeIncrement = defaultVolumeStep;
        }
        
        try {
            castManager = VideoCastManager.getInstance();
        } catch (CastException e) {
            finish();
        }
        
        setupActionBar();
        
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            FragmentManager fm = getSupportFragmentManager();
            castFragment = (CastController) fm.findFragmentByTag(strings[4]);
            if (castFragment == null) {
                castFragment = CastController.newInstance(extras);
                fm.beginTransaction().add(castFragment, strings[4]).commit();
                controller = castFragment;
                setPlayerControlListener(controller);
                if (BaseActivity.pendingFlag != 0) {
                    controller = castFragment;
                    controller.onDisconnected();
                }
            } else {
                controller = castFragment;
                controller.onDisconnected();
            }
        } else {
            finish();
        }
    }
    
    @Override
    protected void onResume() {
        LogUtils.LOGD(logTag, strings[5]);
        try {
            castManager = VideoCastManager.getInstance();
        } catch (CastException e) {
        }
        super.onResume();
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.cast_player_menu, menu);
        castManager.addMediaRouterButton(menu, R.id.media_route_menu_item);
        return true;
    }
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return castManager.onDispatchVolumeKeyEvent(event, volumeIncrement) || super.dispatchKeyEvent(event);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            new MiniControllerFinisher(this, this).show();
        }
        return true;
    }
    
    @Override
    public void onBackPressed() {
        new BackPressExitHelper(this, this).show();
    }
    
    public void callSuperOnBackPressed() {
        super.onBackPressed();
    }
    
    @Override
    public void setImage(Bitmap bitmap) {
        if (bitmap != null) {
            if (posterView instanceof ImageView) {
                posterView.setImageBitmap(bitmap);
                if (BaseActivity.pendingFlag == 0) return;
            }
            posterView.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
        }
    }
    
    @Override
    public void showLoading(boolean visible) {
        progressBar.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
    
    @Override
    public void setPlaybackStatus(int state) {
        LogUtils.LOGD(logTag, strings[2] + state);
        
        switch (state) {
            case 2:
                progressBar.setVisibility(View.INVISIBLE);
                playPauseButton.setVisibility(View.VISIBLE);
                if (streamType == MediaInfo.STREAM_TYPE_LIVE) {
                    playPauseButton.setImageDrawable(stopDrawable);
                    if (BaseActivity.pendingFlag != 0) {
                        playPauseButton.setImageDrawable(pauseDrawable);
                    }
                } else {
                    playPauseButton.setImageDrawable(pauseDrawable);
                }
                statusText.setText(getString(R.string.casting_to_device, castManager.getDeviceName()));
                controllers.setVisibility(View.VISIBLE);
                if (BaseActivity.pendingFlag == 0) break;
            case 3:
                controllers.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                playPauseButton.setVisibility(View.VISIBLE);
                playPauseButton.setImageDrawable(playDrawable);
                statusText.setText(getString(R.string.casting_to_device, castManager.getDeviceName()));
                if (BaseActivity.pendingFlag == 0) break;
            case 1:
                progressBar.setVisibility(View.INVISIBLE);
                playPauseButton.setImageDrawable(playDrawable);
                playPauseButton.setVisibility(View.VISIBLE);
                statusText.setText(getString(R.string.casting_to_device, castManager.getDeviceName()));
                if (BaseActivity.pendingFlag == 0) break;
            case 4:
                playPauseButton.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                statusText.setText(getString(R.string.loading));
                break;
            default:
                break;
        }
    }
    
    @Override
    public void adjustControllersForLiveStream(boolean visible) {
        liveText.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        startText.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
        endText.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
        seekBar.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
    }
    
    @Override
    public void closeActivity() {
        finish();
    }
    
    @Override
    public void updateSeekbar(int progress, int duration) {
        seekBar.setProgress(progress);
        seekBar.setMax(duration);
        startText.setText(Utils.formatMillis(progress));
        endText.setText(Utils.formatMillis(duration));
    }
    
    @Override
    public void setTitleLine(String title) {
        if (title == null) {
            title = "";
        }
        titleText.setText(title);
    }
    
    @Override
    public void setStatusLine(String statusText) {
        if (statusText == null) {
            statusText = "";
        }
        this.statusText.setText(statusText);
    }
    
    @Override
    public void updateControllersStatus(boolean visible) {
        controllers.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        if (visible) {
            adjustControllersForLiveStream(streamType == MediaInfo.STREAM_TYPE_LIVE);
        }
    }
    
    @Override
    public void setClosedCaptionState(int status) {
        switch (status) {
            case 1:
                closedCaptionButton.setVisibility(View.VISIBLE);
                closedCaptionButton.setEnabled(true);
                if (BaseActivity.pendingFlag == 0) return;
            case 2:
                closedCaptionButton.setVisibility(View.VISIBLE);
                closedCaptionButton.setEnabled(false);
                if (BaseActivity.pendingFlag == 0) return;
            case 3:
                closedCaptionButton.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
    
    @Override
    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }
    
    @Override
    public void setPlayerControlListener(PlayerControlListener controller) {
        if (controller != null) {
            this.controller = controller;
        }
    }
    
    // Decodes an obfuscated entry of the string table.
    private static String xorDecode(char[] s) {
        for (int i = 0, n = s.length; n > i; i++) {
            switch (i % 5) {
                case 0: s[i] = (char) (s[i] ^ (int) '\u0006'); break;
                case 1: s[i] = (char) (s[i] ^ (int) '}'); break;
                case 2: s[i] = (char) (s[i] ^ (int) 'D'); break;
                case 3: s[i] = (char) (s[i] ^ (int) 12); break;
                default: s[i] = (char) (s[i] ^ 'F'); break;
            }
        }
        return (new String(s)).intern();
    }
    private static char[] stringToChars(String s) {
        char[] cs = s.toCharArray();
        if (cs.length == 1) {
            cs[0] = (char) (cs[0] ^ 'F');
        }
        return cs;
    }

	static String getLogTag() {
		return logTag;
	}

	static PlayerControlListener getController(
			VideoCastControllerActivity videoCastControllerActivity) {
		return videoCastControllerActivity.controller;
	}
	
	static TextView getStartText(
			VideoCastControllerActivity videoCastControllerActivity) {
		return videoCastControllerActivity.startText;
	}
	static void showTracksDialogOf(VideoCastControllerActivity videoCastControllerActivity)
			throws TransientNetworkDisconnectionException,
			NoConnectionException {
		videoCastControllerActivity.showTracksDialog();
	}
}

/*
 * Edits the encounter alarm settings stored for one contact: an on/off switch, a recorder-area
 * switch, one of three ring sounds, a distance of 20, 50 or 100, and a ring time of 10, 30 or 60.
 * The record whose contactid matches the intent's id is loaded through LitePal, or created with
 * defaults and saved when no row matches. Widgets are set from the record before listeners are
 * attached, and each later change is written straight back with save(). Choosing a ring previews
 * its sound through a single MediaPlayer, which is released when the alarm is switched off and
 * when the screen is destroyed.
 */
package com.talvitro.meetsome.ui;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ToggleButton;

import butterknife.BindView;

import com.talvitro.meetsome.R;
import com.talvitro.meetsome.entity.db.EncounterAlarm;

import java.util.List;

import org.litepal.crud.DataSupport;

public class EncounterAlarmActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Stored codes for the on/off switch. initSelections and the toggle listener translate between
     * these codes and the checked state.
     */
    private static final int ALARM_OFF = 0;
    private static final int ALARM_ON = 1;

    /**
     * Stored codes for the recorder-area switch.
     */
    private static final int ALARM_RECORDER_ON = 1;
    private static final int ALARM_RECORDEER_OFF = 0;

    /**
     * Distance and ring-time options are stored as their literal numbers, and each value matches
     * exactly one radio button.
     */
    private static final int ALARM_DISTANCE_20 = 20;
    private static final int ALARM_DISTANCE_50 = 50;
    private static final int ALARM_DISTANCE_100 = 100;

    private static final int ALARM_TIME_10 = 10;
    private static final int ALARM_TIME_30 = 30;
    private static final int ALARM_TIME_60 = 60;

    /**
     * Ring codes 1 to 3 correspond to the raw sounds alarm_1 to alarm_3 in the radio-group
     * listener.
     */
    private static final int ALARM_RING_ONE = 1;
    private static final int ALARM_RING_TWO = 2;
    private static final int ALARM_RING_THREE = 3;
    @BindView(R.id.tb_encounter_alarm)
    ToggleButton mEncounterAlarm;
    @BindView(R.id.tb_reocorder_area)
    ToggleButton mRecorderArea;
    @BindView(R.id.ll_alarm_options)
    LinearLayout mAlarmOptions;
    @BindView(R.id.rg_alarm_rings)
    RadioGroup mAlarmRings;
    @BindView(R.id.rb_alarm_1)
    RadioButton mAlarmRing1;
    @BindView(R.id.rb_alarm_2)
    RadioButton mAlarmRing2;
    @BindView(R.id.rb_alarm_3)
    RadioButton mAlarmRing3;
    @BindView(R.id.rg_alarm_distance)
    RadioGroup mAlarmDistance;
    @BindView(R.id.rb_distance_20)
    RadioButton mAlarmDistance20;
    @BindView(R.id.rb_distance_50)
    RadioButton mAlarmDistance50;
    @BindView(R.id.rb_distance_100)
    RadioButton mAlarmDistance100;
    @BindView(R.id.rg_ring_time)
    RadioGroup mAlarmTime;
    @BindView(R.id.rb_time_10)
    RadioButton mAlarmTime10;
    @BindView(R.id.rb_time_30)
    RadioButton mAlarmTime30;
    @BindView(R.id.rb_time_60)
    RadioButton mAlarmTime60;
    /**
     * Loaded or created in processLogic; every listener changes and saves this same instance.
     */
    private EncounterAlarm encounterAlarm;
    /**
     * This initial player is never started; the first preview's call to stop releases it before a
     * new one is created.
     */
    private MediaPlayer mMediaPlayer = new MediaPlayer();

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_encounter_alarm);
        setShownTitle(R.string.encounter_alarm);
        setRightTextVisibility(false);
    }

    /**
     * Checks each widget to match the record. A stored value outside the listed codes leaves that
     * widget in its layout default.
     */
    private void initSelections() {
        switch (encounterAlarm.getEncounterAlarm()) {
            case ALARM_OFF:
                mEncounterAlarm.setChecked(false);
                mAlarmOptions.setVisibility(View.GONE);
                break;
            case ALARM_ON:
                mEncounterAlarm.setChecked(true);
                mAlarmOptions.setVisibility(View.VISIBLE);
                break;
        }
        switch (encounterAlarm.getEncounterArea()) {
            case ALARM_RECORDEER_OFF:
                mRecorderArea.setChecked(false);
                break;
            case ALARM_RECORDER_ON:
                mRecorderArea.setChecked(true);
                break;
        }
        switch (encounterAlarm.getEncounterRing()) {
            case ALARM_RING_ONE:
                mAlarmRing1.setChecked(true);
                break;
            case ALARM_RING_TWO:
                mAlarmRing2.setChecked(true);
                break;
            case ALARM_RING_THREE:
                mAlarmRing3.setChecked(true);
                break;
        }
        switch (encounterAlarm.getEncounterDistance()) {
            case ALARM_DISTANCE_20:
                mAlarmDistance20.setChecked(true);
                break;
            case ALARM_DISTANCE_50:
                mAlarmDistance50.setChecked(true);
                break;
            case ALARM_DISTANCE_100:
                mAlarmDistance100.setChecked(true);
                break;
        }
        switch (encounterAlarm.getRingTime()) {
            case ALARM_TIME_10:
                mAlarmTime10.setChecked(true);
                break;
            case ALARM_TIME_30:
                mAlarmTime30.setChecked(true);
                break;
            case ALARM_TIME_60:
                mAlarmTime60.setChecked(true);
                break;
        }
    }

    @Override
    protected void processLogic() {
        // A missing id extra gives -1, which is still queried and, if unmatched, gets its own
        // default record.
        int id = getIntent().getIntExtra("id", -1);
        List<EncounterAlarm> alarms = DataSupport.where("contactid = ?", String.valueOf(id)).find(EncounterAlarm.class);
        // When no row is stored, a default record is saved at once, so every later save updates
        // that row.
        if (alarms == null || alarms.size() == 0 || alarms.get(0) == null) {
            encounterAlarm = new EncounterAlarm(id, ALARM_ON, ALARM_RECORDER_ON, ALARM_DISTANCE_20, ALARM_TIME_10, ALARM_RING_ONE);
            encounterAlarm.save();
        } else {
            encounterAlarm = alarms.get(0);
        }
        initSelections();
        // Listeners are attached only after initSelections, so restoring the saved state triggers
        // no saves and no sound preview.
        mEncounterAlarm.setOnCheckedChangeListener(this);
        mAlarmRings.setOnCheckedChangeListener(this);
        mAlarmDistance.setOnCheckedChangeListener(this);
        mAlarmTime.setOnCheckedChangeListener(this);
        mRecorderArea.setOnCheckedChangeListener(this);
    }

    /**
     * Always stops and releases the current player first, so previews never overlap. If the
     * resource cannot be opened, set or prepared, the exception is printed and no sound plays;
     * stop tolerates the null player this can leave.
     */
    private void play(int id) {
        stop();
        try {
            AssetFileDescriptor fileDesc = getResources().openRawResourceFd(id);
            if (fileDesc != null) {
                mMediaPlayer = new MediaPlayer();
                mMediaPlayer.setDataSource(fileDesc.getFileDescriptor(), fileDesc.getStartOffset(), fileDesc.getLength());
                // The descriptor can be closed as soon as setDataSource returns, because the
                // player keeps its own reference.
                fileDesc.close();
                mMediaPlayer.prepare();
                mMediaPlayer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Can be called repeatedly: after the first call the player is null and the check skips it.
     */
    private void stop() {
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * Handles the two toggle buttons; the radio groups go through the RadioGroup overload below.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.tb_encounter_alarm:
                if (isChecked) {
                    encounterAlarm.setEncounterAlarm(ALARM_ON);
                    mAlarmOptions.setVisibility(View.VISIBLE);
                } else {
                    encounterAlarm.setEncounterAlarm(ALARM_OFF);
                    mAlarmOptions.setVisibility(View.GONE);
                    // Turning the alarm off also cuts any ring preview that is still playing.
                    stop();
                }
                encounterAlarm.save();
                break;
            case R.id.tb_reocorder_area:
                if (isChecked) {
                    encounterAlarm.setEncounterArea(ALARM_RECORDER_ON);
                } else {
                    encounterAlarm.setEncounterArea(ALARM_RECORDEER_OFF);
                }
                encounterAlarm.save();
                break;
        }
    }

    /**
     * Only the newly checked id matters, so one switch covers all three groups. A ring choice
     * saves and then plays the matching raw sound, while distance and time choices only save.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_alarm_1:
                encounterAlarm.setEncounterRing(ALARM_RING_ONE);
                encounterAlarm.save();
                play(R.raw.alarm_1);
                break;
            case R.id.rb_alarm_2:
                encounterAlarm.setEncounterRing(ALARM_RING_TWO);
                encounterAlarm.save();
                play(R.raw.alarm_2);
                break;
            case R.id.rb_alarm_3:
                encounterAlarm.setEncounterRing(ALARM_RING_THREE);
                encounterAlarm.save();
                play(R.raw.alarm_3);
                break;
            case R.id.rb_distance_20:
                encounterAlarm.setEncounterDistance(ALARM_DISTANCE_20);
                encounterAlarm.save();
                break;
            case R.id.rb_distance_50:
                encounterAlarm.setEncounterDistance(ALARM_DISTANCE_50);
                encounterAlarm.save();
                break;
            case R.id.rb_distance_100:
                encounterAlarm.setEncounterDistance(ALARM_DISTANCE_100);
                encounterAlarm.save();
                break;
            case R.id.rb_time_10:
                encounterAlarm.setRingTime(ALARM_TIME_10);
                encounterAlarm.save();
                break;
            case R.id.rb_time_30:
                encounterAlarm.setRingTime(ALARM_TIME_30);
                encounterAlarm.save();
                break;
            case R.id.rb_time_60:
                encounterAlarm.setRingTime(ALARM_TIME_60);
                encounterAlarm.save();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the player so that no preview keeps playing after the screen closes.
        super.onDestroy();
        stop();
    }
}

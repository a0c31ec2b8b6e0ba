/*
 * Base for the app's activities, with shared helpers for preferences, a coloured profile circle, a
 * device-name dialog and exiting. The dialog writes device_name to the default preferences, which
 * AppUtils.getDeviceInfo reads, and then tells the activity if it implements DeviceInfoListener.
 * Exiting stops CommunicationService before finishing the task's activities.
 */
package com.alravik.lukaariapp.n;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.alravik.lukaariapp.R;
import com.alravik.lukaariapp.h.c.DeviceInfoListener;
import com.alravik.lukaariapp.s.AppUtils;
import com.alravik.lukaariapp.service.CommunicationService;
import com.genonbeta.android.framework.widget.PowerfulActionMode;

public class BaseActivity extends AppCompatActivity
{
    public SharedPreferences getDefaultPreferences()
    {
        // The same store that AppUtils and CommunicationService read and write.
        return AppUtils.getDefaultPreferences(this);
    }

    public PowerfulActionMode getActionMode()
    {
        // Null here; a subclass with an action mode overrides this.
        return null;
    }

    /**
     * A solid round picture whose colour comes from the device name.
     */
    public void loadProfilePicture(String name, ImageView imageView)
    {
        GradientDrawable picture = new GradientDrawable();
        picture.setShape(GradientDrawable.OVAL);
        // Keeps the low 24 bits with the top bit of each channel cleared and makes the colour
        // opaque: hash 0x12FF34AB gives 0x7F342B, then 0xFF7F342B; a null name throws.
        picture.setColor(0xFF000000 | (name.hashCode() & 0x7F7F7F));
        imageView.setImageDrawable(picture);
    }

    /**
     * Asks for this device's name and stores it where AppUtils.getDeviceInfo reads it.
     */
    public void showDevicePicker()
    {
        final EditText nameText = new EditText(this);
        // The field starts with the current name, which is the device model until a name is saved.
        nameText.setText(AppUtils.getDeviceInfo(this).deviceName);

        new AlertDialog.Builder(this)
                .setTitle(R.string.text_deviceName)
                .setView(nameText)
                .setNegativeButton(R.string.butn_no, null)
                .setPositiveButton(R.string.butn_yes, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Stored as typed, so empty text saves an empty name; getDeviceInfo then
                        // answers that empty string, not the model, because the key exists.
                        getDefaultPreferences().edit().putString("device_name", nameText.getText().toString()).apply();
                        // Only activities implementing DeviceInfoListener are told, so others show
                        // the new name only after they reread it.
                        if (BaseActivity.this instanceof DeviceInfoListener)
                            ((DeviceInfoListener) BaseActivity.this).onDeviceInfoChanged();
                    }
                })
                .show();
    }

    public void exitApplication()
    {
        // The service is stopped first, and finishAffinity then closes this activity and those
        // below it in the task with the same affinity.
        stopService(new Intent(this, CommunicationService.class));
        finishAffinity();
    }
}

/*
 * Lets the user pick a language and a keyboard, stored as two booleans in the private
 * "myprefrence" SharedPreferences. onViewCreated finds the four radio buttons, reads both values
 * (true by default), checks the matching button of each pair and registers this fragment as their
 * click listener. onClick writes the new value and re-checks the pair, so the stored values and
 * the buttons stay in step. The OK button asks MainActivity's static result to select entry 1L.
 */
package com.misalin.Fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.misalin.MainActivity;
import com.misalin.R;

public class Settings extends Fragment implements View.OnClickListener {

    private RadioButton rbtAassame;
    private RadioButton rbtEnglish;

    private RadioButton in_app_keyboard;
    private RadioButton phone_keyboard;

    /**
     * Opened in onViewCreated; onClick relies on it, so clicks can only reach it after the view is
     * created.
     */
    private SharedPreferences sharedpreferences;

    @Override
    public View onCreateView(LayoutInflater inflator, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        return inflator.inflate(R.layout.fragment_settings, null,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rbtAassame = view.findViewById(R.id.rbt_assame);
        rbtEnglish = view.findViewById(R.id.rbt_english);
        phone_keyboard = view.findViewById(R.id.phone_keyboard);
        in_app_keyboard = view.findViewById(R.id.in_app_keyboard);
        sharedpreferences=requireActivity().getSharedPreferences("myprefrence",Context.MODE_PRIVATE);

        Button btn_ok=view.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener( v->{
            MainActivity.result.setSelection(1L);
        });


        // true means Assamese and false means English; with no stored value Assamese is shown.
        boolean selected_language=sharedpreferences.getBoolean("language",true);
        // true means the in-app keyboard and false the phone keyboard.
        boolean keyboard=sharedpreferences.getBoolean("use_app_keyboard",true);
        if(selected_language){
            rbtAassame.setChecked(true);
            rbtEnglish.setChecked(false);
        }else{
            rbtAassame.setChecked(false);
            rbtEnglish.setChecked(true);
        }
        if(keyboard){
            in_app_keyboard.setChecked(true);
            phone_keyboard.setChecked(false);
        }else{
            in_app_keyboard.setChecked(false);
            phone_keyboard.setChecked(true);
        }



        // Listeners are attached only after the initial checked states are set, so restoring the
        // saved state writes nothing back.
        phone_keyboard.setOnClickListener(this);
        in_app_keyboard.setOnClickListener(this);
        rbtAassame.setOnClickListener(this);
        rbtEnglish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One editor per click, holding a single boolean.
        SharedPreferences.Editor editor =sharedpreferences. edit();
        // Each case sets both buttons of its pair explicitly, so exactly one button of each pair
        // stays checked.
        switch (v.getId()) {

            case R.id.in_app_keyboard:
                editor.putBoolean("use_app_keyboard", true);
                editor.apply();
                in_app_keyboard.setChecked(true);
                phone_keyboard.setChecked(false);
                break;
            case R.id.phone_keyboard:
                editor.putBoolean("use_app_keyboard", false);
                editor.apply();
                in_app_keyboard.setChecked(false);
                phone_keyboard.setChecked(true);
                break;
            case R.id.rbt_assame:
                editor.putBoolean("language", true);
                editor.apply();
                rbtEnglish.setChecked(false);
                rbtAassame.setChecked(true);
                break;
            case R.id.rbt_english:
                editor.putBoolean("language", false);
                // commit writes to disk synchronously and returns a success flag, whereas apply in
                // the other cases writes in the background.
                editor.commit();
                rbtAassame.setChecked(false);
                rbtEnglish.setChecked(true);
                break;

        }
    }
}

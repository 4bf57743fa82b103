/*
 * Shows the license layout: onCreateView inflates fragment_license with no parent, so the root's
 * layout_ attributes are not applied, and keeps the view in rootview.
 */
package com.misalin.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.misalin.R;

public class About extends Fragment {

    private View rootview;
    @Override
    public View onCreateView(LayoutInflater inflator, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        rootview = inflator.inflate(R.layout.fragment_license, null,false);


        return rootview;
    }

}

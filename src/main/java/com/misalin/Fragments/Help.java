/*
 * Shows a help screen: a static factory creates the fragment, onCreateView inflates fragment_help,
 * and onViewCreated fills its first TextView with a fixed, numbered list of Assamese questions and
 * answers.
 */
package com.misalin.Fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.misalin.R;

public class Help extends Fragment {

    /**
     * Gives callers a way to create the fragment without arguments.
     */
    public static Help newInstance()
    {
          return new Help();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_help, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView tv= view.findViewById(R.id.textview);
        TextView tv1= view.findViewById(R.id.textview1);
        TextView tv2= view.findViewById(R.id.textview2);


        // Each question and its answer is a separate line, and every answer line starts with "->"
        // apart from the last.
        tv.setText("1. নিজা কীব'ৰ্ড ব্যৱহাৰ কেনেকৈ কৰিব?\n" +
                "-> Settings চাওক।\n"+
                "2. আ-কাৰ, ইকাৰবোৰ?\n" +
                "-> কাঁড চিনটো (arrow) টিপক।"+"\n"+
                "3. যুক্তাক্ষৰ লিখাৰ ধৰণ?\n" +
                "-> দ্ধ=দ+্+ধ\n" +
                "-> ৰ্দ=ৰ+্+দ\n" +
                "4.Paid version-টো এবাৰ uninstall কৰিলে আকৌ কিনিব লাগিব নেকি?\n" +
                "নালাগে। কিন্তু ২৪ ঘণ্টাৰ ভিতৰত uninstall কৰিলে সেই অসুবিধা হ'ব পাৰে।");
    }

    /**
     * Builds an ACTION_VIEW intent from the TextView's text parsed as a URI and limits it to the
     * com.android.vending package, so only that app can open it; startActivity throws
     * ActivityNotFoundException if that app is not installed.
     */
    private void openInPlayStore(TextView tv, View view) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(tv.getText().toString()));
        i.setPackage("com.android.vending");
        startActivity(i);
    }
}

/*
 * Callers pass an Option through startActivityForResult, and onCreate reads it back to set the
 * title, the list's choice mode and the row layout. In multi mode the rows only record checks, and
 * the title's right text gathers them. In single mode a tap on a row answers at once. Both paths
 * end in finishWith, which applies the limit, sets the result and finishes.
 */
package com.dream.wedding.im.uikit.business.contact.selector.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Picks IM accounts from the ones the Option offers: a tap on a single-choice list returns that
 * account, a multi-choice list returns the checked ones from the title's right button. The result
 * (RESULT_OK) holds the picked accounts under RESULT_DATA.
 */
public class ContactSelectActivity extends BaseFragmentActivity {
    public static final String EXTRA_OPTION = "EXTRA_OPTION";
    public static final String RESULT_DATA = "RESULT_DATA";

    private Option option;
    private ListView listView;

    /**
     * The context is cast to Activity, so it must be one; any other Context throws
     * ClassCastException here.
     */
    public static void startActivityForResult(Context context, Option option, int requestCode) {
        Intent intent = new Intent(context, ContactSelectActivity.class);
        intent.putExtra(EXTRA_OPTION, option);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.nim_contact_select_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Option must come from startActivityForResult; without the extra, option is null and
        // the next line throws.
        option = (Option) getIntent().getSerializableExtra(EXTRA_OPTION);
        TitleView titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setStyle(TitleView.STYLE_LEFT_ICON_CENTER_TEXT_RIGHT_TEXT).setCenterText(option.title);
        listView = (ListView) findViewById(R.id.contact_list_view);
        // The choice mode and the row layout both follow option.multi, so the rows are checkable
        // and isItemChecked reflects the user's taps.
        listView.setChoiceMode(option.multi ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(this,
                option.multi ? android.R.layout.simple_list_item_multiple_choice : android.R.layout.simple_list_item_single_choice,
                option.accounts));
        if (option.multi) {
            titleView.setRightText("确定").setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> picked = new ArrayList<>();
                    // Positions match indexes of option.accounts because the adapter is built on
                    // that same list, so picked keeps list order: with accounts [a, b, c] and b
                    // and c checked, the result is [b, c].
                    for (int i = 0; i < option.accounts.size(); i++) {
                        if (listView.isItemChecked(i)) {
                            picked.add(option.accounts.get(i));
                        }
                    }
                    finishWith(picked);
                }
            });
        } else {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ArrayList<String> picked = new ArrayList<>();
                    picked.add(option.accounts.get(position));
                    finishWith(picked);
                }
            });
        }
    }

    private void finishWith(ArrayList<String> picked) {
        // Over the limit, nothing happens and the screen stays open: with maxSelectNum 2 and three
        // rows checked, the button does nothing. An empty multi pick passes (0 is not over the
        // limit) and returns an empty list. Single mode skips the check.
        if (option.multi && picked.size() > option.maxSelectNum) {
            return;
        }
        Intent data = new Intent();
        data.putStringArrayListExtra(RESULT_DATA, picked);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * What to pick from and how: the title, the accounts offered, whether several may be picked
     * and at most how many.
     */
    public static class Option implements Serializable {
        public String title = "选择联系人";
        public ArrayList<String> accounts = new ArrayList<>();
        /**
         * Defaults give a multi-choice list with no limit on how many are picked.
         */
        public boolean multi = true;
        public int maxSelectNum = Integer.MAX_VALUE;
    }
}

/*
 * Builds one titled block of a menu: it inflates the item layout into itself, sets the title and
 * writes the given dish names into a single text view, one name per line.
 */
package com.dream.wedding.module.business.views.business;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;

import java.util.List;

import unnamed.PageRecord;

public class MenuDishesView extends LinearLayout {

    protected BaseFragmentActivity activity;
    private PageRecord dishesInfo;

    private TextView titleView;
    private TextView contentView;

    public MenuDishesView(Context context, PageRecord record, @NonNull String title, @NonNull List<String> list) {
        super(context);
        // The context must be a BaseFragmentActivity, or this cast throws ClassCastException.
        this.activity = (BaseFragmentActivity) context;
        this.dishesInfo = record;

        inflate(context, R.layout.menu_detail_item_layout, this);
        setBackgroundResource(R.color.b6);
        setOrientation(VERTICAL);

        titleView = (TextView) findViewById(R.id.dishes_title);
        contentView = (TextView) findViewById(R.id.dishes_name);
        titleView.setText(title);

        // Every name is followed by a newline, so ["Soup", "Fish"] gives "Soup\nFish\n" with a
        // trailing break, and an empty list leaves the text empty.
        StringBuilder dishesNameBuilder = new StringBuilder();
        for (String item : list) {
            dishesNameBuilder.append(item);
            dishesNameBuilder.append("\n");
        }

        String dishNames = dishesNameBuilder.toString();

        contentView.setText(dishNames);
    }


}

/*
 * Builds a row of equal-width tab items and switches fragments inside one container. addItem
 * appends each item's view and its record together, so a list index always matches the child
 * position. A tap goes through selectIndex, which may consult the click interface. select then
 * restyles every item and swaps fragments in a single transaction. It reads the container id and
 * both colours, which stay 0 until their setters have run.
 */
package com.ralnovan.qydjk.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The tab bar under the main screen: one item a tab, its icon above its title. The selected item
 * shows its selected icon and colour, and its fragment in the container.
 */
public class BottomBar extends LinearLayout {

    /**
     * One tab's settings, its lazily created fragment, and the two views that select restyles.
     */
    private static class Item {
        Class<?> fragmentClass;
        int normalIcon;
        int selectedIcon;
        Bundle args;
        /**
         * Null until the item is first selected; after that, the same instance is only hidden and
         * shown, so its state survives tab switches.
         */
        Fragment fragment;
        ImageView iconView;
        TextView titleView;
    }

    private final List<Item> items = new ArrayList<>();
    private int containerId;
    private int normalColor;
    private int selectedColor;
    private BottomBarClickInterface bottomBarClickInterface;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setContainer(int containerId) {
        this.containerId = containerId;
    }

    public void setTitleBeforeAndAfterColor(String beforeColor, String afterColor) {
        normalColor = Color.parseColor(beforeColor);
        selectedColor = Color.parseColor(afterColor);
    }

    public void setBottomBarClickInterface(BottomBarClickInterface bottomBarClickInterface) {
        this.bottomBarClickInterface = bottomBarClickInterface;
    }

    public void addItem(Class<?> fragmentClass, String title, int normalIcon, int selectedIcon, Bundle args) {
        Item item = new Item();
        item.fragmentClass = fragmentClass;
        item.normalIcon = normalIcon;
        item.selectedIcon = selectedIcon;
        item.args = args;
        LinearLayout view = new LinearLayout(getContext());
        view.setOrientation(VERTICAL);
        view.setGravity(Gravity.CENTER);
        item.iconView = new ImageView(getContext());
        item.titleView = new TextView(getContext());
        item.titleView.setText(title);
        view.addView(item.iconView);
        view.addView(item.titleView);
        // Read before items.add, so the first item gets 0 and the second gets 1, matching each
        // item's child position.
        final int index = items.size();
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectIndex(index);
            }
        });
        // A width of 0 with weight 1 gives every item an equal share of the row.
        addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        items.add(item);
    }

    /**
     * Shows the first item's fragment.
     */
    public void build() {
        // Bypasses the click interface, so item 0 is selected even if the interface would refuse
        // it.
        select(0);
    }

    /**
     * Acts as a tap on item index: the selection changes only when the click interface allows it.
     */
    public void selectIndex(int index) {
        if (bottomBarClickInterface == null || bottomBarClickInterface.select(index)) {
            select(index);
        }
    }

    private void select(int index) {
        // The context must be a FragmentActivity, or this cast throws.
        FragmentTransaction transaction =
                ((FragmentActivity) getContext()).getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < items.size(); i++) {
            Item item = items.get(i);
            boolean selected = i == index;
            item.iconView.setImageResource(selected ? item.selectedIcon : item.normalIcon);
            item.titleView.setTextColor(selected ? selectedColor : normalColor);
            // Example with three items, selecting index 1: items 0 and 2 get their normal icon and
            // colour and are hidden if already created. Item 1 is added on its first selection and
            // shown on later ones.
            if (item.fragment != null && !selected) {
                transaction.hide(item.fragment);
            }
        }
        Item item = items.get(index);
        if (item.fragment == null) {
            // The args bundle becomes the new fragment's arguments.
            item.fragment = Fragment.instantiate(getContext(), item.fragmentClass.getName(), item.args);
            transaction.add(containerId, item.fragment);
        } else {
            transaction.show(item.fragment);
        }
        transaction.commit();
    }
}

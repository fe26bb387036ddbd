/*
 * Binds a two-level list: title rows show a group title, and item rows show a name, an icon and an
 * editable money amount. When the user edits an amount, the new text is saved into that child
 * item's money field. The listener then receives the change since the edit began together with the
 * full data list. A map of EditText to TextWatcher keeps one watcher per money field across view
 * recycling.
 */
package com.dream.wedding.adapter.other;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dream.wedding.R;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DayGroupItem;
import unnamed.ExpandableChildItem;
import unnamed.ToolBox;

public class ExpandableItemAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public static final int TYPE_TITLE = 0;
    public static final int TYPE_ITEM = 1;
    /**
     * Keyed by EditText, so a recycled field's entry is replaced by the watcher for the item it
     * now shows.
     */
    private final HashMap<EditText, TextWatcher> textWatchers;

    public ExpandableItemAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_TITLE, R.layout.item_expandable_1);
        addItemType(TYPE_ITEM, R.layout.item_expandable_2);
        textWatchers = new HashMap<>();
    }

    @Override
    public void convert(BaseViewHolder helper, MultiItemEntity item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_TITLE:
                helper.setText(R.id.tvTitle, ((DayGroupItem) item).title);
                break;
            case TYPE_ITEM:
                ExpandableChildItem childItem = (ExpandableChildItem) item;
                helper.setText(R.id.tvName, childItem.name);
                helper.setImageResource(R.id.ivSrc, childItem.iconRes);
                EditText etMoney = helper.getView(R.id.etMoney);
                // The cursor is placed at the end of the amount. money must be non-null, because
                // its length is read right away.
                etMoney.setText(childItem.money);
                etMoney.setSelection(childItem.money.length());
                // All mapped watchers are detached, the new one is stored, and then all are
                // reattached. As a result each field in the map ends up carrying just its current
                // watcher, and a recycled field no longer reports changes for the item it showed
                // before.
                for (Map.Entry<EditText, TextWatcher> entry : textWatchers.entrySet()) {
                    entry.getKey().removeTextChangedListener(entry.getValue());
                }
                TextWatcher textWatcher = new TextWatcher() {

                    private BigInteger current;
                    private BigInteger previous;
                    private BigInteger diff;

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        // The focus checks make the watcher ignore text changes while the field is
                        // not focused, such as text set from code during binding. The amount
                        // before the edit is captured here, with empty text counting as 0. The
                        // text is parsed as a long, so the field is expected to hold an integer.
                        if (!etMoney.hasFocus()) return;
                        previous = BigInteger.valueOf(Long.valueOf(ToolBox.isStringEmpty(s.toString().trim()) ? "0" : s.toString().trim()));
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (!etMoney.hasFocus()) return;
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (!etMoney.hasFocus()) return;
                        // The difference is reported against the value captured in
                        // beforeTextChanged. Editing "100" to "1500" gives diff 1400. Clearing
                        // "200" stores "0" and gives diff -200.
                        String newStr = ToolBox.isStringEmpty(s.toString().trim()) ? "0" : s.toString().trim();
                        childItem.money = newStr;
                        current = BigInteger.valueOf(Long.valueOf(newStr));
                        if (listener != null) {
                            diff = current.subtract(previous);
                            listener.onChange(diff.longValue(),getData());
                        }
                    }
                };
                textWatchers.put(etMoney, textWatcher);
                for (Map.Entry<EditText, TextWatcher> entry : textWatchers.entrySet()) {
                    entry.getKey().addTextChangedListener(entry.getValue());
                }
                break;
        }
    }

    private ValueChangeListener listener;

    public void setOnChangeListener(ValueChangeListener listener){
        this.listener = listener;
    }

    public interface ValueChangeListener{
        void onChange(long diff,List<MultiItemEntity> data);
    }
}

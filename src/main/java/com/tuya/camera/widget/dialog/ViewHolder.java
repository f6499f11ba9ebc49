/*
 * Wraps a dialog's root view and offers setters that find a child by id, then set its text,
 * checked state, picker range, labels or listeners. Each setter searches the tree on every call;
 * only getView caches the views it finds.
 */
package com.tuya.camera.widget.dialog;

import android.support.annotation.IdRes;
import android.util.SparseArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import com.tuya.camera.widget.PTZControlView;

public class ViewHolder {

    private View convertView;
    /**
     * Cache of views by id, filled lazily by getView.
     */
    private SparseArray<View> views;

    public ViewHolder(View convertView) {
        this.convertView = convertView;
        views = new SparseArray<View>();
    }

    public static ViewHolder create(View convertView) {
        return new ViewHolder(convertView);
    }

    public void setText(@IdRes int id, String value){
        TextView textView = (TextView)convertView.findViewById(id);
        // Throws NullPointerException if no view with this id exists under the root, as every
        // setter here except setChecked does.
        textView.setText(value);
    }

    public void setChecked(@IdRes int id, boolean b){
        CompoundButton radioButton = (CompoundButton)convertView.findViewById(id);
        // A null lookup fails this test, so a missing id is skipped instead of throwing.
        if(radioButton instanceof CompoundButton){
            radioButton.setChecked(b);
        }
    }

    public void setNumberPickerCurValue(@IdRes int id, int value){
        NumberPicker numberPicker = (NumberPicker)convertView.findViewById(id);
        numberPicker.setValue(value);
    }

    public void setNumberPickStartAndEndValue(@IdRes int id, int start, int edn){
        NumberPicker numberPicker = (NumberPicker)convertView.findViewById(id);
        numberPicker.setMinValue(start);
        numberPicker.setMaxValue(edn);
    }

    public void setNumberPickDisplay(@IdRes int id, String[] value){
        NumberPicker numberPicker = (NumberPicker)convertView.findViewById(id);
        // Blocks focus on the picker's inner text field, so it can't be edited by keyboard.
        numberPicker.setDescendantFocusability(android.widget.NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // NumberPicker rejects an array shorter than max minus min plus one, so set the range
        // first; a range of 0 to 23 needs 24 labels.
        numberPicker.setDisplayedValues(value);
    }

    public void setOnClickListener(@IdRes int id, View.OnClickListener onClickListener){
        View iv = convertView.findViewById(id);
        iv.setOnClickListener(onClickListener);
    }

    public void setOncheckedChangeListener(@IdRes int id, CompoundButton.OnCheckedChangeListener onCheckedChangeListener){
        RadioButton radioButton = (RadioButton) convertView.findViewById(id);
        radioButton.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    public void setOnPTZListener(@IdRes int id, PTZControlView.OnPTZTouchLisenter onPTZTouchLisenter){
        PTZControlView ptzControlView = (PTZControlView) convertView.findViewById(id);
        ptzControlView.setmOnPTZTouchLisenter(onPTZTouchLisenter);
    }

    public void setOnValueChangeListener(@IdRes int id, NumberPicker.OnValueChangeListener onValueChangeListener){
        NumberPicker numberPicker = (NumberPicker) convertView.findViewById(id);
        numberPicker.setOnValueChangedListener(onValueChangeListener);
    }

    public View getConvertView() {
        return convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        // A miss, including a stored null, falls through to findViewById, so an id absent from the
        // tree is searched again on each call.
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast; a wrong T shows up as ClassCastException where the caller uses the
        // result.
        return (T) view;
    }

}

package com.syteno.stencil.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A dp an alarm can set, as the panel hands it to the alarm screens: its id and name, the values
 * it takes (rangeKeys) with their labels (rangeValues), and the value chosen (selected, an index).
 */
public class AlarmDpBean {

    private String dpId;
    private String dpName;
    /**
     * rangeKeys and rangeValues go together by index; the label of key i is rangeValues[i].
     */
    private List<Object> rangeKeys = new ArrayList<>();
    private List<String> rangeValues = new ArrayList<>();
    private int selected;

    public String getDpId() {
        return dpId;
    }

    public void setDpId(String dpId) {
        this.dpId = dpId;
    }

    public String getDpName() {
        return dpName;
    }

    public void setDpName(String dpName) {
        this.dpName = dpName;
    }

    public List<Object> getRangeKeys() {
        return rangeKeys;
    }

    /**
     * Stores the list given, not a copy.
     */
    public void setRangeKeys(List<Object> rangeKeys) {
        this.rangeKeys = rangeKeys;
    }

    public List<String> getRangeValues() {
        return rangeValues;
    }

    public void setRangeValues(List<String> rangeValues) {
        this.rangeValues = rangeValues;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    /**
     * The index of a value among rangeKeys (compared as text, so true and "true" match), or -1.
     */
    public int indexOfKey(Object value) {
        // With duplicate keys, the first match wins; a null value matches a null key, since both
        // read as "null".
        for (int i = 0; i < rangeKeys.size(); i++) {
            if (String.valueOf(rangeKeys.get(i)).equals(String.valueOf(value))) {
                return i;
            }
        }
        return -1;
    }
}

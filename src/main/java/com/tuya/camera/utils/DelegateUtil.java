/*
 * Static factories that build settings-list item objects. Each one creates an item and calls its
 * setters with the given values, so a caller can build a list row in one expression. The private
 * constructor stops the class from being instantiated.
 */
package com.tuya.camera.utils;

import com.tuya.camera.adapter.item.ButtonItem;
import com.tuya.camera.adapter.item.CheckClickItem;
import com.tuya.camera.adapter.item.CheckItem;
import com.tuya.camera.adapter.item.NormaItem;
import com.tuya.camera.adapter.item.SeekBarItem;
import com.tuya.camera.adapter.item.SwitchItem;
import com.tuya.camera.adapter.item.TitleItem;

public class DelegateUtil {
    private DelegateUtil() {}

    /**
     * isChecked sets the item's initial checked state, and locate is stored as given.
     */
    public static CheckItem generateCheckItem(String id, String title, NormaItem.LOCATE locate, boolean isChecked) {
        CheckItem checkItem = new CheckItem();
        checkItem.setId(id);
        checkItem.setTitle(title);
        checkItem.setLocate(locate);
        checkItem.setChecked(isChecked);
        return checkItem;
    }

    /**
     * Leaves the arrow flag at the item's default value. Use the overload below to set it.
     */
    public static CheckClickItem generateCheckClickItem(String id, String title, String subTitle, NormaItem.LOCATE locate, CheckClickItem.CHECK_STATUS checkStatus, boolean isClickable) {
        CheckClickItem clickItem = new CheckClickItem();
        clickItem.setId(id);
        clickItem.setTitle(title);
        clickItem.setSubTitle(subTitle);
        clickItem.setLocate(locate);
        clickItem.setCheckStatus(checkStatus);
        clickItem.setClickable(isClickable);
        return clickItem;
    }

    /**
     * Same as the overload above, plus an explicit setShowArrow.
     */
    public static CheckClickItem generateCheckClickItem(String id, String title, String subTitle, NormaItem.LOCATE locate, CheckClickItem.CHECK_STATUS checkStatus, boolean isClickable, boolean isShowArrow) {
        CheckClickItem clickItem = new CheckClickItem();
        clickItem.setId(id);
        clickItem.setTitle(title);
        clickItem.setSubTitle(subTitle);
        clickItem.setLocate(locate);
        clickItem.setCheckStatus(checkStatus);
        clickItem.setClickable(isClickable);
        clickItem.setShowArrow(isShowArrow);
        return clickItem;
    }

    /**
     * isOpen sets the switch's initial on state.
     */
    public static SwitchItem generateSwitchItem(String id, String title, NormaItem.LOCATE locate, boolean isOpen) {
        SwitchItem switchItem = new SwitchItem();
        switchItem.setId(id);
        switchItem.setTitle(title);
        switchItem.setLocate(locate);
        switchItem.setOpen(isOpen);
        return switchItem;
    }

    /**
     * Title rows get only an id and text, with no locate or state.
     */
    public static TitleItem generateTitleItem(String id, String title) {
        TitleItem titleItem = new TitleItem();
        titleItem.setId(id);
        titleItem.setTitle(title);
        return titleItem;
    }

    /**
     * Uses the constructor instead of setters; the same applies to the seek bar item below.
     */
    public static ButtonItem generateButtonItem(String id, String title) {
        return new ButtonItem(id, title);
    }

    public static SeekBarItem generateSeekBarItem(String id, int progress) {
        return new SeekBarItem(id, progress);
    }
}

package com.tuya.camera.adapter.item;

public interface IDisplayableItem {

    /**
     * Adapters use this to find the row an update belongs to.
     */
    String getId();

    /**
     *
     * @param values 面板Adapter需要更新操作。Item自己负责Values相应变化更新
     * @return boolean 是否更新了UI
     */
    boolean updateValues(Object[] values);
}

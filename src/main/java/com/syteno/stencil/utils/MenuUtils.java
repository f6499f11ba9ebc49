/*
 * Copies each IMenuBean's title and value into a new MenuBean, with the value becoming the
 * subtitle, and keeps the list order. An empty input gives an empty list.
 */
package com.syteno.stencil.utils;

import com.syteno.stencil.bean.IMenuBean;
import com.syteno.stencil.bean.MenuBean;

import java.util.ArrayList;

/**
 * Turns collected title and value pairs into list rows, in their order.
 */
public class MenuUtils {

    public static ArrayList<MenuBean> IMenuBeansChangeToMenuBeen(ArrayList<IMenuBean> iMenuBeans) {
        ArrayList<MenuBean> menuBeans = new ArrayList<>();
        for (IMenuBean iMenuBean : iMenuBeans) {
            MenuBean menuBean = new MenuBean();
            menuBean.setTitle(iMenuBean.getTitle());
            menuBean.setSubTitle(iMenuBean.getValue());
            menuBeans.add(menuBean);
        }
        return menuBeans;
    }
}

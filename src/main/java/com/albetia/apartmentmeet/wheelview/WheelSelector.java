/*
 * Shows one to three wheel pickers found in a host layout and reports which row each one has
 * selected. Nothing is looked up when the object is built: setPicker finds the three wheels by id,
 * fills and shows as many as wheelCount asks for, sets their default rows and font size, and hides
 * the unused wheels. setCyclic and getSelecor use the wheel fields that setPicker assigns, so
 * setPicker must be called first.
 */
package com.albetia.apartmentmeet.wheelview;

import android.view.View;

import com.albetia.apartmentmeet.R;

import java.util.Map;

/**
 * 滚轮选择器
 */
public class WheelSelector {
    /**
     * Layout that setPicker searches for the ids R.id.first, R.id.second and R.id.third.
     */
    private View view;// 获取主布局
    private SelectorWheelView first;//第一个滚轮
    private SelectorWheelView second;//第二个滚轮
    private SelectorWheelView third;//第三个滚轮
    /**
     * Only the values 1, 2 and 3 are handled by the switches; any other value fills no wheel and
     * leaves the font size at 0.
     */
    private int wheelCount = 3;// 滚轮数量，默认3个

    /**
     * 构造方法（三个滚轮选择器）
     *
     * @param view 主布局
     */
    public WheelSelector(View view) {
        this.view = view;
        // setView only stores the layout again; the wheels are not looked up until setPicker runs.
        setView(view);
    }

    /**
     * 构造方法
     *
     * @param view 主布局
     * @param wheelCount 滚轮数量 1 - 2 - 3
     */
    public WheelSelector(View view, int wheelCount) {
        this.view = view;
        this.wheelCount = wheelCount;
        setView(view);
        
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    /**
     * 设置滚轮的数据
     *
     * @param items      一，二，三级滚轮的数据
     * @param centerItem 一，二，三级滚轮的默认数据
     */
    public void setPicker(Map<Integer, String[]> items, Map<Integer, Integer> centerItem) {

        // The wheel fields get their values only here, so calling setCyclic or getSelecor before
        // setPicker reads null fields.
        first = (SelectorWheelView) view.findViewById(R.id.first);
        second = (SelectorWheelView) view.findViewById(R.id.second);
        third = (SelectorWheelView) view.findViewById(R.id.third);

        // 初始化滚轮数量
        switch (wheelCount) {
            case 3:
                first.setVisibility(View.VISIBLE);
                second.setVisibility(View.VISIBLE);
                third.setVisibility(View.VISIBLE);

                // Wheel data comes from the map keys 0, 1 and 2, in that order; if a shown wheel's
                // key is missing, items.get returns null and reading its length throws.
                for (int i = 0; i < items.get(0).length; i++) {
                    first.addData(items.get(0)[i]);
                }
                for (int i = 0; i < items.get(1).length; i++) {
                    second.addData(items.get(1)[i]);
                }
                for (int i = 0; i < items.get(2).length; i++) {
                    third.addData(items.get(2)[i]);
                }
                // The default row for each wheel comes from centerItem under the same keys as its
                // data.
                first.setCenterItem(centerItem.get(0));
                second.setCenterItem(centerItem.get(1));
                third.setCenterItem(centerItem.get(2));
                break;
            case 2:
                first.setVisibility(View.VISIBLE);
                second.setVisibility(View.VISIBLE);

                for (int i = 0; i < items.get(0).length; i++) {
                    first.addData(items.get(0)[i]);
                }
                for (int i = 0; i < items.get(1).length; i++) {
                    second.addData(items.get(1)[i]);
                }
                first.setCenterItem(centerItem.get(0));
                second.setCenterItem(centerItem.get(1));
                break;
            case 1:
                first.setVisibility(View.VISIBLE);
                for (int i = 0; i < items.get(0).length; i++) {
                    first.addData(items.get(0)[i]);
                }
                first.setCenterItem(centerItem.get(0));
                break;
        }

        // 设置滚轮字体大小
        float textSize = 0;
        // The font grows as fewer wheels share the width: 3 wheels use 16, 2 use 18 and 1 uses 20.
        // The first switch only makes wheels visible, so the unused ones are hidden here.
        switch (wheelCount) {
            case 3:
                textSize = 16;
                break;
            case 2:
                textSize = 18;
                third.setVisibility(View.GONE);
                break;
            case 1:
                textSize = 20;
                second.setVisibility(View.GONE);
                third.setVisibility(View.GONE);
                break;
        }
        // All three wheels get the size, including hidden ones.
        first.setTextSize(textSize);
        second.setTextSize(textSize);
        third.setTextSize(textSize);
    }

    /**
     * 是否为循环滚动
     *
     * @param cyclic 是否循环
     */
    public void setCyclic(boolean cyclic) {
        // Applies to all three wheels, whether or not they are shown.
        this.first.setCircle(cyclic);
        this.second.setCircle(cyclic);
        this.third.setCircle(cyclic);
    }

    /**
     * 获得选中的数据
     *
     * @return 各滚轮选中的位置
     */
    public int[] getSelecor() {
        // The array length equals wheelCount; with 2 wheels it holds {first row, second row}.
        int[] selectorInt = new int[wheelCount];// 创建数组
        switch (wheelCount) {
            case 3:
                selectorInt[0] = first.getCenterPosi();
                selectorInt[1] = second.getCenterPosi();
                selectorInt[2] = third.getCenterPosi();
                break;
            case 2:
                selectorInt[0] = first.getCenterPosi();
                selectorInt[1] = second.getCenterPosi();
                break;
            case 1:
                selectorInt[0] = first.getCenterPosi();
                break;
        }
        return selectorInt;
    }
}

/*
 * replaceEmotion loads each page's name array from resources and searches the text for every name
 * on every page. It lays an ImageSpan over each occurrence, so the characters and any spans
 * already in the text stay in place. The image for a name is taken from emotions at the same page
 * and index as the name, which ties the order of each string array to the order of the drawables.
 */
package com.albetia.apartmentmeet.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.hhbaseutils.HHDensityUtils;

/**
 * 表情：共5页，每页20个表情加一个删除键(下标20)。文字中以表情名(emotionNames中的字符串数组)表示表情，
 * 显示时替换为对应的图片
 */
public class EmotionUtils {
    /**
     * 每页表情的图片，emotions[页][下标]，下标20为删除键
     */
    public static int[][] emotions = {
            {
                    R.drawable.emotion_1, R.drawable.emotion_2, R.drawable.emotion_3, R.drawable.emotion_4, R.drawable.emotion_5,
                    R.drawable.emotion_6, R.drawable.emotion_7, R.drawable.emotion_8, R.drawable.emotion_9, R.drawable.emotion_10,
                    R.drawable.emotion_11, R.drawable.emotion_12, R.drawable.emotion_13, R.drawable.emotion_14, R.drawable.emotion_15,
                    R.drawable.emotion_16, R.drawable.emotion_17, R.drawable.emotion_18, R.drawable.emotion_19, R.drawable.emotion_20,
                    R.drawable.emotion_delete
            },
            {
                    R.drawable.emotion_21, R.drawable.emotion_22, R.drawable.emotion_23, R.drawable.emotion_24, R.drawable.emotion_25,
                    R.drawable.emotion_26, R.drawable.emotion_27, R.drawable.emotion_28, R.drawable.emotion_29, R.drawable.emotion_30,
                    R.drawable.emotion_31, R.drawable.emotion_32, R.drawable.emotion_33, R.drawable.emotion_34, R.drawable.emotion_35,
                    R.drawable.emotion_36, R.drawable.emotion_37, R.drawable.emotion_38, R.drawable.emotion_39, R.drawable.emotion_40,
                    R.drawable.emotion_delete
            },
            {
                    R.drawable.emotion_41, R.drawable.emotion_42, R.drawable.emotion_43, R.drawable.emotion_44, R.drawable.emotion_45,
                    R.drawable.emotion_46, R.drawable.emotion_47, R.drawable.emotion_48, R.drawable.emotion_49, R.drawable.emotion_50,
                    R.drawable.emotion_51, R.drawable.emotion_52, R.drawable.emotion_53, R.drawable.emotion_54, R.drawable.emotion_55,
                    R.drawable.emotion_56, R.drawable.emotion_57, R.drawable.emotion_58, R.drawable.emotion_59, R.drawable.emotion_60,
                    R.drawable.emotion_delete
            },
            {
                    R.drawable.emotion_61, R.drawable.emotion_62, R.drawable.emotion_63, R.drawable.emotion_64, R.drawable.emotion_65,
                    R.drawable.emotion_66, R.drawable.emotion_67, R.drawable.emotion_68, R.drawable.emotion_69, R.drawable.emotion_70,
                    R.drawable.emotion_71, R.drawable.emotion_72, R.drawable.emotion_73, R.drawable.emotion_74, R.drawable.emotion_75,
                    R.drawable.emotion_76, R.drawable.emotion_77, R.drawable.emotion_78, R.drawable.emotion_79, R.drawable.emotion_80,
                    R.drawable.emotion_delete
            },
            {
                    R.drawable.emotion_81, R.drawable.emotion_82, R.drawable.emotion_83, R.drawable.emotion_84, R.drawable.emotion_85,
                    R.drawable.emotion_86, R.drawable.emotion_87, R.drawable.emotion_88, R.drawable.emotion_89, R.drawable.emotion_90,
                    R.drawable.emotion_91, R.drawable.emotion_92, R.drawable.emotion_93, R.drawable.emotion_94, R.drawable.emotion_95,
                    R.drawable.emotion_96, R.drawable.emotion_97, R.drawable.emotion_98, R.drawable.emotion_99, R.drawable.emotion_100,
                    R.drawable.emotion_delete
            }
    };
    /**
     * 每页表情名的字符串数组，与emotions的前20个一一对应
     */
    public static int[] emotionNames = {
            R.array.emotion_names_1, R.array.emotion_names_2, R.array.emotion_names_3,
            R.array.emotion_names_4, R.array.emotion_names_5
    };

    /**
     * 表情图片为20dp
     */
    public static void replaceEmotion(TextView textView, CharSequence text) {
        replaceEmotion(textView, text, false);
    }

    /**
     * 把text中的表情名替换为图片后显示到textView，text中原有的样式保留
     *
     * @param fitTextSize true时图片与文字行高相同，false时为20dp
     */
    public static void replaceEmotion(TextView textView, CharSequence text, boolean fitTextSize) {
        Context context = textView.getContext();
        // The size is in pixels: either the view's line height or 20dp converted for the density,
        // so at density 3.0 the icon is 60 by 60.
        int size = fitTextSize ? textView.getLineHeight() : HHDensityUtils.dip2px(context, 20);
        // The spans are built on a copy of text, which keeps its existing spans, while the search
        // runs on the plain string so positions in content and builder line up.
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        String content = text.toString();
        for (int page = 0; page < emotionNames.length; page++) {
            // Name i of this page is drawn with emotions[page][i].
            String[] names = context.getResources().getStringArray(emotionNames[page]);
            for (int i = 0; i < names.length; i++) {
                // The search resumes after the end of each match, so repeats are all found but
                // never overlap: a 4-character name found at 2 resumes its search at 6.
                for (int start = content.indexOf(names[i]); start >= 0; start = content.indexOf(names[i], start + names[i].length())) {
                    // A drawable is fetched for each occurrence, so every span gets its own
                    // instance with square bounds of size.
                    Drawable drawable = ContextCompat.getDrawable(context, emotions[page][i]);
                    drawable.setBounds(0, 0, size, size);
                    // The span covers exactly the name's characters and is exclusive at both ends,
                    // so it does not spread over text typed next to it; ALIGN_BOTTOM sits the icon
                    // on the line's bottom.
                    builder.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), start, start + names[i].length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        // The builder is set even when no name matched, so the view always shows the text.
        textView.setText(builder);
    }
}

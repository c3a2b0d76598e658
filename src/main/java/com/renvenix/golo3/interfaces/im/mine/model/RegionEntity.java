/*
 * Holds a region name and its codes, and orders regions by the string StringUtils.getPingYin
 * returns for the name: names with A–Z initials come first in letter order, all others come after,
 * and ties are broken on the full string.
 */
package com.renvenix.golo3.interfaces.im.mine.model;

import com.renvenix.golo3.tools.StringUtils;

import java.io.Serializable;

/**
 * 地区（国家、省、市）：名称与代码，按名称拼音排序
 */
public class RegionEntity implements Serializable, Comparable<RegionEntity> {
    public String display; //名称
    public String ncode;   //国家代码
    public String pcode;   //省代码
    public String ccode;   //市代码

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public String getNcode() {
        return ncode;
    }

    public void setNcode(String ncode) {
        this.ncode = ncode;
    }

    public String getPcode() {
        return pcode;
    }

    public void setPcode(String pcode) {
        this.pcode = pcode;
    }

    public String getCcode() {
        return ccode;
    }

    public void setCcode(String ccode) {
        this.ccode = ccode;
    }

    /** 名称拼音的首字母（大写），非字母为"#" */
    public String getSortLetters() {
        // A null name is replaced by "" before conversion; an empty result, or a first character
        // outside A–Z after uppercasing (as in "3a"), gives "#".
        String pinyin = StringUtils.getPingYin(display == null ? "" : display);
        String first = pinyin.isEmpty() ? "#" : pinyin.substring(0, 1).toUpperCase();
        return first.matches("[A-Z]") ? first : "#";
    }

    @Override
    public int compareTo(RegionEntity another) {
        String a = getSortLetters();
        String b = another.getSortLetters();
        if (!a.equals(b)) {
            // When the initials differ, "#" sorts after any letter, so "#" against "B" returns 1;
            // two letters compare alphabetically.
            if ("#".equals(a)) {
                return 1;
            }
            if ("#".equals(b)) {
                return -1;
            }
            return a.compareTo(b);
        }
        // When the initials match, including when both are "#", the full converted strings decide,
        // so equal strings give 0.
        return StringUtils.getPingYin(display == null ? "" : display)
                .compareTo(StringUtils.getPingYin(another.display == null ? "" : another.display));
    }
}

/*
 * Static helpers that turn raw vehicle status strings into dashboard views: they tint icons with
 * one of three colors, toggle visibility, and format numbers with units. The common rule is that
 * an empty string or "-1" means no data and gives the hei tint or the text "--". Otherwise jing
 * marks a value outside its standard and hui marks a normal one. The four colors are read once
 * when the class loads, so GoloApplication.context must already be set before first use. Values
 * are parsed with Float.parseFloat or Integer.parseInt, so a non-numeric string throws
 * NumberFormatException.
 */
package com.velneria.utils;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.map.model.TrackStatusInfo;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.utils.SpannableText;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.MyProgressView;
import com.velneria.GoloApplication;

import java.text.DecimalFormat;

public class CarDataStreamViewUtils {

    /**
     * All four colors are resolved in the static initializer from GoloApplication.context.
     */
    static final int jing = ContextCompat.getColor(GoloApplication.context, R.color.six_stream_jing);
    static final int hei = ContextCompat.getColor(GoloApplication.context, R.color.six_stream_hei); //图标黑色

    static final int hui = ContextCompat.getColor(GoloApplication.context, R.color.six_stream_hui);//图标灰色
    /**
     * Used to tint the unit suffix in the spannable texts built below.
     */
    static final int gray_text_color = ContextCompat.getColor(GoloApplication.context, R.color.six_content);

    //车门锁(中控锁  -1 无数据 ,)
    public static void setImageResourceColor(ImageView view, String str) {
        // Only the exact strings "1" and "0" select jing and hui; any other string, including
        // "-1", and an empty string fall through to hei.
        if (!StringUtils.isEmpty(str)) {
            if (str.equals("1")) {
                view.setColorFilter(jing);
            } else if (str.equals("0")) {
                view.setColorFilter(hui);
            } else {
                view.setColorFilter(hei);
            }
        } else {
            view.setColorFilter(hei);
        }
    }

    //(引擎 安全带 -1 无数据, 正确数值= 0 无状态 , > 0 有状态)
    public static void setImageResourceColor(ImageView view, String str, String standardValue) {
        // A value below the standard is marked jing; e.g. str "0" with standard "1" gives jing,
        // while "2" gives hui. An empty standard always gives hui.
        if (!StringUtils.isEmpty(str) && !str.equals("-1")) {
            if (!StringUtils.isEmpty(standardValue) && Float.parseFloat(str) < Float.parseFloat(standardValue)) {
                //异常
                view.setColorFilter(jing);
            } else {
                //正常
                view.setColorFilter(hui);
            }
        } else {
            //无数状态
            view.setColorFilter(hei);
        }
    }

    //(引擎 安全带 -1 无数据, 0 无状态 , > 0 有状态)
    public static void setVisible(View view, String string) {
        // Only exactly "1" shows the view; INVISIBLE keeps the view's layout space.
        if (!StringUtils.isEmpty(string)) {
            if (string.equals("1")) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.INVISIBLE);
            }
        } else {
            view.setVisibility(View.INVISIBLE);
        }
    }

    public static void setVisible(View view, String moncarlock, String Rightfrontdoorlock) {
        // Shown only when both values are exactly "1"; any other combination hides the view.
        if (!StringUtils.isEmpty(moncarlock)
                && moncarlock.equals("1") && !StringUtils.isEmpty(Rightfrontdoorlock)
                && Rightfrontdoorlock.equals("1")
                ) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.INVISIBLE);
        }
    }


    //中控锁图标
    public static void setImageResourceColor(ImageView view, TrackStatusInfo trackStatusInfo) {
        // All five getters are called with equals on their results, so each must return a non-null
        // string. All five "-1" gives hei; otherwise any single "0" gives jing; everything else,
        // e.g. moncarlock "1" with the rest "-1", gives hui.
        if (trackStatusInfo.getMoncarlock().equals("-1")
                && trackStatusInfo.getLeftfrontdoorlock().equals("-1")
                && trackStatusInfo.getRightfrontdoorlock().equals("-1")
                && trackStatusInfo.getLeftbackdoorlock().equals("-1")
                && trackStatusInfo.getRightbackdoorlock().equals("-1")) {
            view.setColorFilter(hei);

        } else if (trackStatusInfo.getMoncarlock().equals("0")
                || trackStatusInfo.getLeftfrontdoorlock().equals("0")
                || trackStatusInfo.getRightfrontdoorlock().equals("0")
                || trackStatusInfo.getLeftbackdoorlock().equals("0")
                || trackStatusInfo.getRightbackdoorlock().equals("0")) {
            view.setColorFilter(jing);
        } else {
            view.setColorFilter(hui);
        }
    }

    //(前安全带  -1 无数据, 正确数值= 0 无状态 , 1可以)
    public static void setImageResourceColor(ImageView view, String value1, String value2, String comparValue1,
                                             String comparValue2) {
        // value1 wins whenever it has data; value2 and comparValue2 are consulted only when value1
        // is empty or "-1". Each pair uses the same below-standard rule as the single-value
        // overload.
        if (!StringUtils.isEmpty(value1) && !value1.equals("-1")) {
            if (!StringUtils.isEmpty(comparValue1) && Float.parseFloat(value1) < Float.parseFloat(comparValue1)) {
                view.setColorFilter(jing);
            } else {
                view.setColorFilter(hui);
            }
        } else {
            if (!StringUtils.isEmpty(value2) && !value2.equals("-1")) {
                if (!StringUtils.isEmpty(comparValue2) && Float.parseFloat(value2) < Float.parseFloat(comparValue2)) {
                    view.setColorFilter(jing);
                } else {
                    view.setColorFilter(hui);
                }
            } else {
                view.setColorFilter(hei);
            }
        }
    }

    //发动机水温
    public static void setImageResourceColor(ImageView view, TextView textView, String value, String standardValue) {
        // Unlike the other readings, "0" also counts as no data here. The text is rounded to a
        // whole number, e.g. "89.6" shows as 90 plus the unit. Here a value above the standard is
        // jing, the opposite direction from the seat-belt checks.
        if (!StringUtils.isEmpty(value) && !value.equals("-1") && !value.equals("0")) {
            DecimalFormat df = new DecimalFormat("#");
            textView.setText(df.format(Float.parseFloat(value)) + GoloApplication.context.getString(R.string.car_monitor_temp_unit));
            if (!StringUtils.isEmpty(standardValue) && Float.parseFloat(value) > Float.parseFloat(standardValue)) {
                view.setColorFilter(jing);
            } else {
                view.setColorFilter(hui);
            }
        } else {
            textView.setText("--");
            view.setColorFilter(hei);
        }
    }

    //电量
    public static void setImageResourceColor(ImageView view, TextView textView, String pwrbatvolt, String pwrretbatvolt, String maxvalue, String minvalue) {
        // pwrbatvolt is used when positive, otherwise pwrretbatvolt; both are shown with one
        // decimal, e.g. "12.46" shows as "12.5V".
        if (!StringUtils.isEmpty(pwrbatvolt) && Float.parseFloat(pwrbatvolt) > 0) {
            DecimalFormat df = new DecimalFormat("0.0");
            textView.setText(df.format(Float.parseFloat(pwrbatvolt)) + "V");
            // Outside the inclusive range [minvalue, maxvalue] is jing; e.g. min 11, max 15 and
            // 10.8 gives jing. If either bound is empty the voltage text is still set, but the
            // icon gets hei.
            if (!StringUtils.isEmpty(maxvalue) && !StringUtils.isEmpty(minvalue)) {
                if (Float.parseFloat(pwrbatvolt) < Float.parseFloat(minvalue)
                        || Float.parseFloat(pwrbatvolt) > Float.parseFloat(maxvalue)) {
                    view.setColorFilter(jing);
                } else {
                    view.setColorFilter(hui);
                }
            } else {
                view.setColorFilter(hei);
            }
        } else if (!StringUtils.isEmpty(pwrretbatvolt) && Float.parseFloat(pwrretbatvolt) > 0) {
            DecimalFormat df = new DecimalFormat("0.0");
            textView.setText(df.format(Float.parseFloat(pwrretbatvolt)) + "V");
            if (!StringUtils.isEmpty(maxvalue) && !StringUtils.isEmpty(minvalue)) {
                if (Float.parseFloat(pwrretbatvolt) < Float.parseFloat(minvalue)
                        || Float.parseFloat(pwrretbatvolt) > Float.parseFloat(maxvalue)) {
                    view.setColorFilter(jing);
                } else {
                    view.setColorFilter(hui);
                }
            } else {
                view.setColorFilter(hei);
            }
        } else {
            textView.setText("--");
            view.setColorFilter(hei);
        }
    }

    //档位
    public static int setImageResourceColor(ImageView view, String desired, int pre) {
        // The returned value is meant to be passed back as pre on the next call; it is -1 when
        // there is no data. jing marks a rise of exactly one from pre: with pre 2, "3" gives jing
        // and returns 3, and "3" again then gives hui.
        if (StringUtils.isEmpty(desired) || "-1".equals(desired)) {
            view.setColorFilter(hei);
            return -1;
        } else if ((Integer.parseInt(desired) - pre) == 1) {
            view.setColorFilter(jing);
        } else {
            view.setColorFilter(hui);
        }
        return Integer.parseInt(desired);
    }

    //正向档位  state str (P R N D)
    private static void showPRND(TextView mP, String str, int type) {
        // Type 0 highlights the letter in white at 13sp; any other type shows it gray at 12sp.
        if (type == 0) {
            mP.setText(str);
            mP.setTextColor(0xffffffff);
            mP.setTextSize(13);
        } else {
            mP.setText(str);
            mP.setTextColor(Color.GRAY);
            mP.setTextSize(12);
        }
    }

    //档位 gear  1 停车   2 倒车   3 空档   4前进
    public static void showCarPRDN(TextView mP, TextView mR, TextView mN, TextView mD, String gear) {
        // Only "1" to "4" match a case, and the selected letter gets padding spaces. Any other
        // non-empty code leaves all four views as they were, while an empty code resets all four
        // to gray.
        if (!StringUtils.isEmpty(gear)) {
            switch (gear) {
                case "1":
                    showPRND(mP, "P ", 0);
                    showPRND(mR, "R", 1);
                    showPRND(mN, "N", 1);
                    showPRND(mD, "D", 1);
                    //停车
                    break;
                case "2":
                    showPRND(mP, "P", 1);
                    showPRND(mR, " R ", 0);
                    showPRND(mN, "N", 1);
                    showPRND(mD, "D", 1);
                    //倒车
                    break;
                case "3":
                    showPRND(mP, "P", 1);
                    showPRND(mR, "R", 1);
                    showPRND(mN, " N ", 0);
                    showPRND(mD, "D", 1);
                    //空挡
                    break;
                case "4":
                    showPRND(mP, "P", 1);
                    showPRND(mR, "R", 1);
                    showPRND(mN, "N", 1);
                    showPRND(mD, " D", 0);
                    //前进
                    break;
            }
        } else {
            showPRND(mP, "P", 1);
            showPRND(mR, "R", 1);
            showPRND(mN, "N", 1);
            showPRND(mD, "D", 1);
        }
    }

    //设置车速
    public static void setSpeed(TextView textView, MyProgressView view, String value, int baseSpeed) {
        // Values above baseSpeed are clamped; e.g. baseSpeed 240 and "250" shows 240. Below it the
        // text rounds while the progress truncates, so "59.6" shows 60 with progress 59.
        if (!StringUtils.isEmpty(value) && !value.equals("-1")) {
            if (Float.parseFloat(value) <= baseSpeed) {
                textView.setText("" + Math.round(Float.valueOf(value)));
                view.setProgress((int) Float.parseFloat(value));
            } else {
                view.setProgress(baseSpeed);
                textView.setText(String.valueOf(baseSpeed));
            }
        } else {
            textView.setText("0");
            view.setProgress(0);
        }
    }

    //燃料量(L)    燃料百分比
    public static void setRemainingOil(TextView textView, String strLenght, String strPercentage) {
        // The view is made visible even when it ends up showing "--".
        textView.setVisibility(View.VISIBLE);
        // The liter value takes priority over the percentage; in both cases the unit suffix is
        // drawn with gray_text_color at the dp_12 size.
        if (!StringUtils.isEmpty(strLenght) && !strLenght.equals("-1")) {
            String unit = "L";
            textView.setText(new SpannableText(strLenght + unit).
                    getColorSpannable(gray_text_color, unit).
                    getSizeSpannable((int) ApplicationConfig.resouce.getDimension(R.dimen.dp_12), unit)
                    .builder());
        } else if (!StringUtils.isEmpty(strPercentage) && !strPercentage.equals("-1")) {
            String unit = GoloApplication.context.getString(R.string.car_monitor_oil_percent_unit);
            textView.setText(new SpannableText(strPercentage + unit).
                    getColorSpannable(gray_text_color, unit).
                    getSizeSpannable((int) ApplicationConfig.resouce.getDimension(R.dimen.dp_12), unit)
                    .builder());
        } else {
            textView.setText("--");
        }
    }


    public static void setTotalMileage(TextView textView, String item1, String item2) {
        // item1 is parsed as is and rounded to whole kilometres, e.g. "1234.6" shows as "1235 km".
        if (!StringUtils.isEmpty(item1) && !item1.equals("-1")) {
            String unit = "km";
            DecimalFormat df = new DecimalFormat("#");
            String str = df.format(Float.parseFloat(item1)) + " " + unit;
            textView.setText(new SpannableText(str).
                    getColorSpannable(gray_text_color, unit).
                    getSizeSpannable((int) ApplicationConfig.resouce.getDimension(R.dimen.dp_12), unit)
                    .builder());
        } else if (!StringUtils.isEmpty(item2)) {
            // Thousands separators are stripped from item2 before parsing, e.g. "12,345.6" becomes
            // 12345.6 and shows as "12346 km"; a value of zero or less shows "--".
            float aFloat = Float.parseFloat(item2.replaceAll(",", ""));
            if (aFloat > 0) {
                String unit = "km";
                DecimalFormat df = new DecimalFormat("#");
                String str = df.format(aFloat) + " " + unit;
                textView.setText(new SpannableText(str).
                        getColorSpannable(gray_text_color, unit).
                        getSizeSpannable((int) ApplicationConfig.resouce.getDimension(R.dimen.dp_12), unit)
                        .builder());
            } else {
                textView.setText("--");
            }

        } else {
            textView.setText("--");
        }
    }


    /**
     * With no value the unit view is set to GONE, so it also gives up its layout space.
     */
    public static void setTextValue(TextView tvvalue, TextView tvunit, String item) {
        if (!StringUtils.isEmpty(item) && !item.equals("-1")) {
            tvunit.setVisibility(View.VISIBLE);
            DecimalFormat df = new DecimalFormat("#");
            tvvalue.setText(df.format(Float.parseFloat(item)));
        } else {
            tvunit.setVisibility(View.GONE);
            tvvalue.setText("--");
        }
    }



    public static void setRemainMileage(TextView tvupkm, TrackStatusInfo trackStatusInfo,String pwrtmptheorymile) {
        tvupkm.setVisibility(View.VISIBLE);
        String unitP = "≈";
        String unitS = "km";
        // A reported remaining mileage is shown as is, without parsing, and ends the method.
        String movremaimileage = trackStatusInfo.getMonremaimileage();
        if (!StringUtils.isEmpty(movremaimileage) && !movremaimileage.equals("-1")) {
            String str =unitP + movremaimileage + unitS;
            tvupkm.setText(
                    new SpannableText(str).getColorSpannable(gray_text_color, unitP, unitS).builder());
            return;
        }
        //剩余里程 =剩余油量/平均油耗*100
        String monremainoil = trackStatusInfo.getMonremainoil();
        // Fallback estimate is remaining oil / average consumption * 100, e.g. 30 and 7.5 give
        // 400, shown as "≈400km". An average below 3 shows "--".
        if (!StringUtils.isEmpty(monremainoil) && !monremainoil.equals("-1")) {
            String curaverageoil = trackStatusInfo.getMonoilaverage();
            if (!StringUtils.isEmpty(curaverageoil) && !curaverageoil.equals("-1")) {
                float tem = Float.parseFloat(curaverageoil);
                float ttrem = Float.parseFloat(monremainoil);
                if (tem >= 3) {
                    String str =unitP + Math.round((ttrem / tem) * 100) + unitS;
                    tvupkm.setText(new SpannableText(str).getColorSpannable(gray_text_color, unitP, unitS).builder());
                } else {
                    tvupkm.setText("--");
                }
                return;
            } else {
                // When the average is missing, pwrtmptheorymile becomes the divisor; here it must
                // be strictly greater than 3, while the average only needs to be at least 3.
                if (!StringUtils.isEmpty(pwrtmptheorymile) && !pwrtmptheorymile.equals("-1")) {
                    float tem = Float.parseFloat(pwrtmptheorymile);
                    float ttrem = Float.parseFloat(monremainoil);
                    if (tem > 3) {
                        String str = unitP  + Math.round((ttrem / tem) * 100) + unitS;
                        tvupkm.setText(new SpannableText(str).getColorSpannable(gray_text_color, unitP, unitS).builder());
                    } else {
                        tvupkm.setText("--");
                    }
                    return;
                } else {
                    tvupkm.setText("--");
                }
            }
        } else {
            tvupkm.setText("--");
        }
    }

    public static void showCarDirection(TextView directionView, String direction) {
        if (!StringUtils.isEmpty(direction)) {
            // Splits the heading into eight 45-degree sectors centred on 0, 45, 90 and so on, each
            // including its upper bound; e.g. 30 falls in (22.5, 67.5]. Exactly 0, negative values
            // and values above 360 show "--".
            float dir = Float.parseFloat(direction);
            if ((dir > 0 && dir <= 22.5) || (dir > 337.5 && dir <= 360)) {
                directionView.setText(R.string.traffic_orientation_1);
            } else if (dir > 22.5 && dir <= 67.5) {
                directionView.setText(R.string.traffic_orientation_5);
            } else if (dir > 67.5 && dir <= 112.5) {
                directionView.setText(R.string.traffic_orientation_2);
            } else if (dir > 112.5 && dir <= 157.5) {
                directionView.setText(R.string.traffic_orientation_6);
            } else if (dir > 157.5 && dir <= 202.5) {
                directionView.setText(R.string.traffic_orientation_3);
            } else if (dir > 202.5 && dir <= 247.5) {
                directionView.setText(R.string.traffic_orientation_7);
            } else if (dir > 247.5 && dir <= 292.5) {
                directionView.setText(R.string.traffic_orientation_4);
            } else if (dir > 292.5 && dir <= 337.5) {
                directionView.setText(R.string.traffic_orientation_8);
            } else {
                directionView.setText("--");
            }
        } else {
            directionView.setText("--");
        }
    }


}

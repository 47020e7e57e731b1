/*
 * Turns a deadline into a short localized count of the days or hours left, reading the current
 * clock on each call. formatRemaining reduces the gap to whole hours and whole days, then hands
 * one number to formatDays or formatHours. Those two choose among three word-form string resources
 * by the number's ending and fetch them through the application instance. isAfterCutoff applies
 * the same future-date test on its own.
 */
package com.brarorio.rusvpo.presentation.helpers;

import com.brarorio.rusvpo.R;
import com.brarorio.rusvpo.VpnApplication;

import java.util.Date;
import java.util.Locale;

public class RemainingTimeFormatter {

    /**
     * Time is measured from the current clock. A null date or one not in the future gives "0"
     * days, and less than a day always shows at least 1 hour.
     */
    public static String formatRemaining(Date endDate) {
        long now = System.currentTimeMillis();
        if (endDate == null || endDate.getTime() <= now) {
            return formatDays(0);
        }

        // milliseconds -> hours, then hours -> days
        int hours = (int) ((endDate.getTime() - now) * 0.001f * 0.016667f * 0.016667f);
        // 0.041667 is slightly above 1/24, so 24 hours gives 1.000008 and counts as 1 day, while
        // 23 hours gives 0.96 and stays in hours.
        int days = (int) (hours * 0.041667f);

        if (days > 0) {
            return formatDays(days);
        }

        if (hours == 0) {
            return formatHours(1);
        }

        return formatHours(hours);
    }

    /**
     * formatRemaining only passes 1 to 23 here, since 24 or more hours already becomes a day
     * count. So the cases list just the endings in that range: 1 and 21 take the singular form, 2
     * to 4 and 22 to 23 take the second form, and the rest take the default.
     */
    private static String formatHours(int amount) {
        String post;

        switch (amount) {
            case 1:
            case 21: {
                post = VpnApplication.getInstance().getApplicationContext().getString(R.string.account_hour_without_ending);
                return String.format(Locale.getDefault(),"%d %s", amount, post);
            }

            case 2:
            case 3:
            case 4:
            case 22:
            case 23: {
                post = VpnApplication.getInstance().getApplicationContext().getString(R.string.account_hours_with_ending_from_2_to_4);
                return String.format(Locale.getDefault(),"%d %s", amount, post);
            }

            default: {
                post = VpnApplication.getInstance().getApplicationContext().getString(R.string.account_hours_with_ending_default);
                return String.format(Locale.getDefault(),"%d %s", amount, post);
            }
        }
    }

    private static String formatDays(int amount) {
        String post;

        // The form follows the last digit, except that 11 to 14 take the default form: 21 days is
        // singular, while 111 and 12 use the default, and 0 and 5 to 9 also fall to the default.
        int lastFigure = amount % 10;
        int lastTwoFigures = amount % 100;

        switch (lastFigure) {
            case 1: {
                if(lastTwoFigures == 11){
                    post = VpnApplication.getInstance().getApplicationContext().getString(R.string.account_days_with_ending_default);
                }
                else{
                    post = VpnApplication.getInstance().getApplicationContext().getString(R.string.account_day_without_ending);
                }
                break;
            }

            case 2: {
                if(lastTwoFigures == 12){
                    post = VpnApplication.getInstance().getApplicationContext().getString(R.string.account_days_with_ending_default);
                }
                else{
                    post = VpnApplication.getInstance().getApplicationContext().getString(R.string.account_days_with_ending_from_2_to_4);
                }
                break;
            }

            case 3: {
                if(lastTwoFigures == 13){
                    post = VpnApplication.getInstance().getApplicationContext().getString(R.string.account_days_with_ending_default);
                }
                else{
                    post = VpnApplication.getInstance().getApplicationContext().getString(R.string.account_days_with_ending_from_2_to_4);
                }
                break;
            }

            case 4: {
                if(lastTwoFigures == 14){
                    post = VpnApplication.getInstance().getApplicationContext().getString(R.string.account_days_with_ending_default);
                }
                else{
                    post = VpnApplication.getInstance().getApplicationContext().getString(R.string.account_days_with_ending_from_2_to_4);
                }
                break;
            }

            default: {
                post = VpnApplication.getInstance().getApplicationContext().getString(R.string.account_days_with_ending_default);
            }
        }

        return String.format(Locale.getDefault(),"%d %s", amount, post);
    }

    /**
     * True when the end date is still in the future. Returns false for null, so callers need no
     * separate null check.
     */
    public static boolean isAfterCutoff(Date endDate) {
        return endDate != null && endDate.getTime() > System.currentTimeMillis();
    }
}

package com.jalrolix.business.epingantl;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.jalrolix.enterprise.util.DateUtil;
import com.jalrolix.enterprise.util.MySimpleAdapter;
import com.jalrolix.enterprise.util.NumberUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/** The shared utilities that no screen in the program reaches with the input their rules are about. */
@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

    @Test
    public void datesAreReadOnTheTwentyFourHourClockAndCountedInCalendarDays() {
        assertEquals(LocalDateTime.of(2024, 5, 1, 12, 30).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(),
                DateUtil.convertStrToLong("2024-05-01 12:30:00"));
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            // The clocks go forward on 10 March 2024 there.
            assertEquals(31, DateUtil.getDaySub("2024-03-01", "2024-04-01"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void numbersKeepTheirFraction() {
        assertEquals("33", NumberUtil.formatNumber(33f));
        assertEquals("2.05", NumberUtil.formatNumber(2.05f));
        assertEquals(1.0E10f, Float.parseFloat(NumberUtil.formatNumber(1.0E10f)), 0f);
    }

    @Test
    public void rowWithoutStateViewsIsBound() {
        MySimpleAdapter adapter = new MySimpleAdapter(RuntimeEnvironment.getApplication(),
                List.of(Map.of("mc", "意外身故", "je", "10万元")), R.layout.item_bxzr, new String[] {"mc", "je"},
                new int[] {R.id.mc, R.id.je});
        View row = adapter.getView(0, null, null);
        assertEquals("意外身故", AppTest.text(row, R.id.mc));
        assertEquals("10万元", AppTest.text(row, R.id.je));
    }
}

/*
 * Checks DateUtils parsing, formatting, day addition and same-day comparison by formatting results
 * back to strings.
 */
package com.mirito.androidlib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Date;
import org.junit.Test;

public class DateUtilsTest {

    @Test
    public void parsesDatesOfSixOrMoreCharactersOnly() {
        // A four-character input matching its pattern still parses to null.
        assertNull(DateUtils.parseDate("2026", "yyyy"));
        Date date = DateUtils.parseDate("2026-12-16", "yyyy-MM-dd");
        assertEquals("2026-12-16", DateUtils.formatDateWithPattern(date, "yyyy-MM-dd"));
    }

    @Test
    public void addsDaysAcrossMonthEndAndComparesDays() {
        Date last = DateUtils.parseDate("2026-12-31 23:00", "yyyy-MM-dd HH:mm");
        // One day after 2026-12-31 23:00 crosses the month and year but keeps the time.
        Date next = DateUtils.addDays(last, 1);
        assertEquals("2027-01-01 23:00", DateUtils.formatDateWithPattern(next, "yyyy-MM-dd HH:mm"));
        assertFalse(DateUtils.isSameDay(last, next));
        // Only the calendar day counts, so 23:00 and 01:00 on the same date match.
        assertTrue(DateUtils.isSameDay(last, DateUtils.parseDate("2026-12-31 01:00", "yyyy-MM-dd HH:mm")));
        // A null date gives false, not an exception.
        assertFalse(DateUtils.isSameDay(null, next));
    }
}

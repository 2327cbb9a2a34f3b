/*
 * Pins the order of FilterType's lists and checks that each call builds new entries, so changing a
 * returned entry never alters a later list.
 */
package judi.com.kottlinbase.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Test

class FilterTypeTest {

    @Test
    fun listsKeepTheirOrderAndGiveFreshEntries() {
        val list = FilterType.list()
        assertEquals(listOf(1, 4, 7, 5, 6, 9, 8), list.map { it.type })
        val normal = FilterType.listNormal()
        // listNormal is list with type 10 put in front, keeping every thumb and trend flag.
        assertEquals(listOf(10) + list.map { it.type }, normal.map { it.type })
        assertEquals(list.map { it.thumb to it.isTrend }, normal.drop(1).map { it.thumb to it.isTrend })

        list[0].type = 99
        assertEquals(1, FilterType.list()[0].type)
        assertNotSame(FilterType.listNormal()[0], FilterType.listNormal()[0])
    }
}

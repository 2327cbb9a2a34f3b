/*
 * Builds fixed catalogues of FilterType entries, each pairing an integer type code with a trend
 * flag and a thumbnail address string. The two companion functions, list and listNormal, each
 * construct a fresh ArrayList on every call, so callers can mutate the var fields of returned
 * items without affecting later calls. The second catalogue repeats the first one's seven entries
 * in the same order, preceded by one extra entry.
 */
package judi.com.kottlinbase.model

/**
 * All three properties are mutable and defaulted, so FilterType() yields type 1, isTrend false and
 * an empty thumb.
 */
class FilterType(var type: Int = 1, var isTrend: Boolean = false, var thumb: String = "") {

    companion object {
        /**
         * Returns seven entries in insertion order with types 1, 4, 7, 5, 6, 9, 8, so list
         * position and type code differ, for example index 2 holds type 7.
         */
        fun list(): List<FilterType> {
            val list = ArrayList<FilterType>()
            list.add(
                FilterType(
                    1,true,
                    "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/photo_project%2Ftut%2Ffilter_guss.png?alt=media&token=YOUR_GUSS_TOKEN"
                )
            )

            list.add(

                FilterType(
                    4,false,
                    "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/photo_project%2Ftut%2Ffilter_box.png?alt=media&token=YOUR_BOX_TOKEN"
                )
            )

            // Type 7 is added before 5 and 6, so the sequence is not sorted by type.
            list.add(

                FilterType(
                    7,true,
                    "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/photo_project%2Ftut%2Ffilter_kwa.png?alt=media&token=YOUR_KWA_TOKEN"
                )
            )


            list.add(
                FilterType(
                    5,false,
                    "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/photo_project%2Ftut%2Ffilter_smooth.png?alt=media&token=YOUR_SMOOTH_TOKEN"
                )
            )

            list.add(

                FilterType(
                    6,false,
                    "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/photo_project%2Ftut%2Ffilter_pixel.png?alt=media&token=YOUR_PIXEL_TOKEN"
                )
            )

            list.add(

                FilterType(
                    9,true,
                    "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/photo_project%2Ftut%2Ffilter_vhs.jpg?alt=media&token=YOUR_VHS_TOKEN"
                )
            )
            // Type 8 is appended after 9, keeping the same tail order as listNormal.
            list.add(

                FilterType(
                    8,true,
                    "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/photo_project%2Ftut%2Ffilter_glitch.jpg?alt=media&token=YOUR_GLITCH_TOKEN"
                )
            )
            // Of these seven entries, types 1, 7, 9 and 8 carry isTrend true and 4, 5 and 6 carry
            // false.
            return list
        }
        /**
         * Returns eight entries: type 10 first, then the same seven type, flag and thumb triples
         * that list() produces, as new objects.
         */
        fun listNormal(): List<FilterType> {
            val list = ArrayList<FilterType>()
            // Type 10 appears only in this catalogue, and its insertion shifts every shared entry
            // one index later, for example type 1 is at index 1 here but index 0 in list().
            list.add(
                FilterType(
                    10,true,
                    "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/photo_project%2Ftut%2Ffilter_landscape.png?alt=media&token=YOUR_LANDSCAPE_TOKEN"
                )
            )
            list.add(FilterType(1,true,
                "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/photo_project%2Ftut%2Ffilter_guss.png?alt=media&token=YOUR_GUSS_TOKEN"
            ))

            list.add(FilterType(4,false,
                "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/photo_project%2Ftut%2Ffilter_box.png?alt=media&token=YOUR_BOX_TOKEN"
            ))

            list.add(FilterType(7,true,
                "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/photo_project%2Ftut%2Ffilter_kwa.png?alt=media&token=YOUR_KWA_TOKEN"
            ))


            list.add(FilterType(5,false,
                "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/photo_project%2Ftut%2Ffilter_smooth.png?alt=media&token=YOUR_SMOOTH_TOKEN"
            ))

            list.add(FilterType(6,false,
                "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/photo_project%2Ftut%2Ffilter_pixel.png?alt=media&token=YOUR_PIXEL_TOKEN"
            ))

            list.add(FilterType(9,true,
                "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/photo_project%2Ftut%2Ffilter_vhs.jpg?alt=media&token=YOUR_VHS_TOKEN"
            ))
            list.add(FilterType(8,true,
                "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/photo_project%2Ftut%2Ffilter_glitch.jpg?alt=media&token=YOUR_GLITCH_TOKEN"
            ))
            // Index lookups written against list() must add one when used on this result.
            return list
        }
    }
}

/*
 * Converts textual timestamps into a single count in nanoseconds. parseWithPattern finds the date,
 * fraction and optional offset with a regex, then hands them to parseDateTime. parseDateTime
 * parses the date in a configured time zone, adds the fraction and applies the offset correction
 * from parseUtcOffset. Each step returns a Result instead of throwing.
 */
package com.zalmeza.android.fpjs_pro_internal

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

internal object TimestampParser {

    fun parseWithPattern(input: String, pattern: String): Result<Long, Throwable> {
        return runCatchingFpjs {
            val separators = TimestampSuffixPattern.value()
            // The suffix appends two capture groups after the caller's pattern, so the group
            // numbers used below depend on how many groups that pattern defines.
            val groupsNumberRegex = Regex("${pattern}(.*?)($separators)")
            val result = groupsNumberRegex.find(input)
            // Groups 3 and 5 are required: if there is no match or a group is missing, the
            // assertion throws and the call yields a failure.
            val utcDateTime = result?.groups?.get(3)?.value!!
            val nanoseconds = result?.groups?.get(5)?.value!!
            // Group 7 is optional; null means no offset correction is applied.
            val offsetTime = result?.groups?.get(7)?.value
            parseDateTime(utcDateTime, nanoseconds, offsetTime)
        }.flatten()
    }

    fun parseDateTime(
        utcDateTime: String,
        nanoseconds: String,
        offsetTime: String?
    ): Result<Long, Throwable> {
        return runCatchingFpjs {
            val dateFormat = SimpleDateFormat(TimestampDatePattern.value(), Locale.US)
            // TimeZone.getTimeZone returns GMT for unknown ids rather than throwing, so the
            // fallback zone applies only when computing the id itself throws.
            val zone = runCatchingFpjs { TimeZone.getTimeZone(HostnameLambda.value()) }
                .getOrDefault(TimeZone.getTimeZone(ItemFactoryBom.value()))
            dateFormat.calendar.timeZone = zone
            val utcDate = dateFormat.parse(utcDateTime)!!
            // The fraction text is parsed as a whole number and added as is: "123" adds 123.
            val seconds = nanoseconds.toLong()
            // An offset that fails validation is ignored and counts as 0, with no error.
            val offsetNanos = offsetTime
                ?.let { parseUtcOffset(offsetTime).getOrNull() }
                ?: 0L
            // Milliseconds are scaled to nanoseconds. For example, a date at 1_000 ms with
            // fraction "500" and no offset gives 1_000_000_500.
            return SuccessResult(utcDate.time * 1_000_000 + seconds + offsetNanos)
        }
    }

    fun parseUtcOffset(offsetTime: String): Result<Long, Throwable> {
        return runCatchingFpjs {
            // Accepts only the form sign followed by four digits, with hours 0..23 and minutes
            // 0..59; anything else yields a failure.
            require(offsetTime.length == 5)
            require(offsetTime[0] in listOf('-', '+'))
            offsetTime.substring(1..4).forEach {
                require(it.isDigit())
            }
            // At most 23 hours and 59 minutes is 86_340 seconds, or 8.634e13 nanoseconds, which
            // fits easily in a Long.
            val hours = offsetTime.substring(1..2).toLong().also {
                require(it in 0..23)
            }
            val minutes = offsetTime.substring(3..4).toLong().also {
                require(it in 0..59)
            }
            val isNegativeOffset = when(offsetTime[0]) {
                '-' -> true
                '+' -> false
                else -> throw Exception()
            }
            // The offset is undone: a positive offset yields a negative correction and vice versa.
            val result = ((hours * 60 + minutes) * 60 * 1_000_000_000).let {
                if(isNegativeOffset) {
                    it
                } else {
                    -it
                }
            }
            // For example, "+0530" gives (5*60+30)*60*1e9 = 19_800_000_000_000, returned as
            // -19_800_000_000_000.
            return SuccessResult(result)
        }
    }
}

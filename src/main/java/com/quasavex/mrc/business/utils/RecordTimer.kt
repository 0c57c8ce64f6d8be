/*
 * Counts recording time in whole seconds for display. A coroutine in the given scope ticks once a
 * second and publishes the total as "mm:ss" in mRecordTime, while isRecordTimeShow tells the UI
 * whether to show it. startTimer and stopTimer only flip flags that the loop reads. startTimer
 * sets LiveData values directly, so it has to be called on the main thread.
 */
package com.quasavex.mrc.business.utils

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.*

class RecordTimer(private val scope: CoroutineScope) {

    val mRecordTime = MutableLiveData("00:00")
    val isRecordTimeShow = MutableLiveData(false)
    private var mTimerFlag = false
    private var mIntervalFlag = false
    private var mTimerJob: Job? = null
    // Milliseconds since the last start; it is changed only on the main thread and keeps its last
    // value after a stop.
    var mCumulativeTime = 0L

    fun startTimer(){
        stopTimer()
        if (!mIntervalFlag) {
            isRecordTimeShow.value = true
            mTimerFlag = true
            mIntervalFlag = true
            mCumulativeTime = 0L
            // The old job is cancelled because mTimerFlag was just set back to true, so an old
            // loop would otherwise keep ticking alongside the new one.
            mTimerJob?.cancel()
            mTimerJob = scope.launch(Dispatchers.Default) {
                while (true) {
                    // The flag is checked only before each delay, so after stopTimer one more
                    // second can be added before the text resets to "00:00" and is hidden.
                    if (!mTimerFlag) {
                        mRecordTime.postValue("00:00")
                        isRecordTimeShow.postValue(false)
                        break
                    }
                    delay(1000)
                    withContext(Dispatchers.Main) {
                        mCumulativeTime += 1000
                        mRecordTime.value = calculateTimeStr(mCumulativeTime / 1000.0F)
                    }
                }
            }
        }
    }

    fun stopTimer() {
        mTimerFlag = false
        mIntervalFlag = false
    }
    internal fun calculateTimeStr(currentTime: Float): String {
        // For example, 125 s gives second 5 and minute about 2.08, which takes the last branch and
        // yields "02:05"; 600 s gives "10:00", and past 99 minutes the minute part grows to three
        // digits.
        val second = currentTime % 60
        val minute = currentTime / 60
        var str = StringBuilder()
        if (second == 0.0F) {
            if (minute > 9) {
                str.append(minute.toInt())
            } else {
                str = StringBuilder().append('0')
                str.append(minute.toInt())
            }
            str.append(":00")
        } else if (minute >= 10.0f && second > 9.0f) {
            str.append(minute.toInt())
                .append(':')
                .append(second.toInt())
        } else if (minute >= 10.0f && second <= 9.0f) {
            str.append(minute.toInt())
                .append(":0")
                .append(second.toInt())
        } else if (minute < 10.0f && second > 9.0f) {
            str = StringBuilder().append('0')
            str.append(minute.toInt())
                .append(':')
                .append(second.toInt())
        } else {
            str = StringBuilder().append('0')
            str.append(minute.toInt())
                .append(":0")
                .append(second.toInt())
        }
        return str.toString()
    }
}

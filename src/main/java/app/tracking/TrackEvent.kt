package app.tracking

import org.json.JSONObject

/**
 * An event a web page started and that is reported, with its stay time, when it ends or the page
 * closes.
 */
class TrackEvent(@JvmField val startTime: Long, @JvmField val params: JSONObject?)

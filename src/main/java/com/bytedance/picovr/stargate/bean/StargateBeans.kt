package com.bytedance.picovr.stargate.bean

import com.bytedance.picovr.apilayer.stargate.bean.StargateCommandData

/** Reply of /api/stargate/request: code 0 is success, msg says why not. */
class StargateRequestBean(val code: Int = -1, val msg: String? = null)

/** Reply of /api/stargate/callback. */
class StargateCallBackBean(val code: Int = -1, val msg: String? = null)

/** Reply of /api/stargate/query: the command stored under the uuid asked for, if any. */
class StargateQueryBean(val code: Int = -1, val msg: String? = null, val data: StargateCommandData? = null)

/** Reply of /api/stargate/haveRead. */
class StargateHaveReadBean(val code: Int = -1, val msg: String? = null)

/** Reply of /api/tea/event/report. */
class StargateReportBean(val code: Int = -1, val msg: String? = null)

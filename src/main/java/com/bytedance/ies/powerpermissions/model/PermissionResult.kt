package com.bytedance.ies.powerpermissions.model

/**
 * Outcome of one permission in a request round.
 */
data class PermissionResult(val permission: String, val resultType: ResultType) {

    enum class ResultType {
        GRANTED,
        DENIED_PERMANENT,
        THIS_OPERATION_NOT_PERMITTED
    }
}

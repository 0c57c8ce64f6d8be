package app.assistant.phone.connect.status

/** The state a permission row shows: granted, missing and needed for casting, or missing but optional. */
enum class CheckResult {
    PASS,
    BLOCK,
    WARNING
}

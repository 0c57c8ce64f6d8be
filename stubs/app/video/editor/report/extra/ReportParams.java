// Stand-in for the video editor SDK's report parameters: an event's extra fields.
package app.video.editor.report.extra;

public class ReportParams {
}

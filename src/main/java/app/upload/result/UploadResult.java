/*
 * Reads an upload or query reply from its custom headers. The t-u-l-n-code value, together with a
 * 2xx status and the session priority, decides success, already-uploaded or rejected; other
 * headers supply disk space, client IP and the list of byte ranges still missing, whose summed
 * size becomes unuploadedLength.
 */
package app.upload.result;

import app.upload.net.NetResponse;
import app.upload.slice.ByteRange;
import app.upload.util.Constants;

import java.util.ArrayList;

public class UploadResult {
    public boolean success = false;
    public boolean rejected = false;
    public boolean alreadyUploaded = false;
    public int serverCode = -1;
    public String message = null;
    public long remainDisk = 0;
    public long totalDisk = 0;
    public String clientIp = "";
    public long unuploadedLength = 0;
    /**
     * Stays null unless the range-list header was present, and may then be empty.
     */
    public ArrayList<ByteRange> ranges = null;

    public UploadResult(NetResponse netRes) {
        message = netRes.body;
        // Without this header none of the three flags is set and message stays the raw body; a
        // non-numeric value throws NumberFormatException.
        String code = netRes.getHeaders().get("t-u-l-n-code");
        if (code != null) {
            serverCode = Integer.parseInt(code);
            if (netRes.code >= 200 && netRes.code < 300) {
                int taskType = netRes.session.priority;
                // Code 40000 counts as success only when the session priority is 3, while codes 0
                // and 40001 count for any priority.
                if (serverCode == 0 || (taskType == 3 && serverCode == 40000) || serverCode == 40001) {
                    success = true;
                } else if (serverCode == 20202) {
                    success = true;
                    alreadyUploaded = true;
                } else if (serverCode == 40004) {
                    rejected = true;
                }
            }
            // 如果上传不成功，追加记录服务器message
            if (!success) {
                String errMsg = netRes.getHeaders().get("t-u-l-n-message");
                message += errMsg;
            }
        }
        String remainDisk = netRes.getHeaders().get("t-u-l-n-remain-disk");
        if (remainDisk != null) {
            this.remainDisk = Long.parseLong(remainDisk);
        }
        String totalDisk = netRes.getHeaders().get("t-u-l-n-total-disk");
        if (totalDisk != null) {
            this.totalDisk = Long.parseLong(totalDisk);
        }
        String clientIp = netRes.getHeaders().get("t-u-l-n-client-ip");
        if (clientIp != null) {
            this.clientIp = clientIp;
        }
        // Holds start-end pairs separated by commas: "0-99,200-299" gives two ranges and an
        // unuploadedLength of 200 (100 + 100, ends inclusive). Pieces that do not split into
        // exactly two parts are skipped, and non-numeric parts throw NumberFormatException.
        String ranges = netRes.getHeaders().get("t-u-l-n-range-list");
        if (ranges != null) {
            char[] separator = Constants.separator;
            ArrayList<ByteRange> rangeList = new ArrayList<ByteRange>();
            // With no comma, the whole header is parsed as a single pair.
            if (ranges.indexOf(",") == -1) {
                String[] fileranges = ranges.split("-");
                if (fileranges != null && fileranges.length == 2) {
                    ByteRange dataRange = new ByteRange(Long.parseLong(fileranges[0]), Long.parseLong(fileranges[1]));
                    rangeList.add(dataRange);
                }
            } else {
                String[] files = ranges.split(",");
                for (int i = 0; i < files.length; i++) {
                    String[] fileranges = files[i].split("-");
                    if (fileranges != null && fileranges.length == 2) {
                        ByteRange dataRange = new ByteRange(Long.parseLong(fileranges[0]), Long.parseLong(fileranges[1]));
                        rangeList.add(dataRange);
                    }
                }
            }
            this.ranges = rangeList;
            long unuploadedLen = 0;
            if (!rangeList.isEmpty()) {
                for (ByteRange range : rangeList) {
                    unuploadedLen += range.end - range.start + 1;
                }
            }
            this.unuploadedLength = unuploadedLen;
        }
    }
}

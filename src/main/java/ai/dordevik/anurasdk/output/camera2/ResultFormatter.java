/*
 * Starts a status string as resultStatus={code};memo={memo};result={ and passes the builder, the
 * result text and the closing brace to StringHelper.appendPairToBuilder, whose return value
 * becomes the string.
 */
package ai.dordevik.anurasdk.output.camera2;

import ai.dordevik.anurasdk.output.status.ResultStatus;
import ai.dordevik.anurasdk.output.text.StringHelper;

public abstract class ResultFormatter {
  public static boolean enabled = false;
  public static String lastMessage;

  public static String cancelledResult() {
    // The code and memo come from whatever fromCode returns for CANCELED's code, and the result
    // part is left empty.
    ResultStatus status = ResultStatus.fromCode(ResultStatus.CANCELED.code);
    return formatResult(status.code, status.memo, "");
  }

  public static String formatResult(int code, String memo, String result) {
    StringBuilder sb = new StringBuilder();
    sb.append("resultStatus=")
            .append("{")
            .append(code)
            .append("};");
    sb.append("memo=")
            .append("{")
            .append(memo)
            .append("}")
            .append(";");
    sb.append("result=").append("{");
    return StringHelper.appendPairToBuilder(sb, result, "}");
  }
}

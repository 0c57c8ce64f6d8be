/*
 * Static drawing helpers for an Android Canvas, plus small code tables. Style codes are 1-based:
 * toIndex turns them into 0-based switch indices and rejects 0, a convention shared by toPaintCap,
 * toPaintJoin and drawDashedLine. drawDashedLine either strokes one line, which may be dashed or
 * have its color shifted through lacksHighNibbles and darkenColor, or hands off to
 * drawParallelLines for two offset lines. Synchronized getters build arrays of codes 1..n on first
 * use and cache them in public static fields, and the *Values methods return copies. The remaining
 * methods map codes to names and a few names back to codes.
 */
package app.media.core.draw;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

import java.util.Objects;

public class ShapeUtils {
  /**
   * Cache for lineCapOrdinals(); it stays null until that getter first runs, so read it through
   * the getter.
   */
  public static int[] lineCapOrdinals;

  public static int[] lineJoinOrdinals;

  public static int[] matteTypeOrdinals;

  public static int[] logChannelOrdinals;

  public static int[] borderStyleOrdinals;

  public static int[] audioDeviceOrdinals;

  public static int[] coordinatesModeOrdinals;

  public static int[] frameRateStrategyOrdinals;

  // Lazily cached ordinal arrays that have no accessor in this class.
  public static int[] firstSpareOrdinals;
  public static int[] secondSpareOrdinals;
  public static int[] thirdSpareOrdinals;
  public static int[] fourthSpareOrdinals;
  public static int[] fifthSpareOrdinals;
  public static int[] sixthSpareOrdinals;
  public static int[] seventhSpareOrdinals;
  public static int[] eighthSpareOrdinals;
  public static int[] ninthSpareOrdinals;
  public static int[] tenthSpareOrdinals;
  public static int[] eleventhSpareOrdinals;
  public static int[] twelfthSpareOrdinals;
  public static int[] thirteenthSpareOrdinals;
  public static int[] fourteenthSpareOrdinals;
  public static int[] fifteenthSpareOrdinals;
  public static int[] sixteenthSpareOrdinals;
  public static int[] seventeenthSpareOrdinals;
  public static int[] eighteenthSpareOrdinals;
  public static int[] nineteenthSpareOrdinals;
  public static int[] twentiethSpareOrdinals;
  public static int[] twentyFirstSpareOrdinals;
  public static int[] twentySecondSpareOrdinals;
  public static int[] twentyThirdSpareOrdinals;
  public static int[] twentyFourthSpareOrdinals;
  public static int[] twentyFifthSpareOrdinals;
  public static int[] twentySixthSpareOrdinals;
  public static int[] twentySeventhSpareOrdinals;
  public static int[] twentyEighthSpareOrdinals;
  public static int[] twentyNinthSpareOrdinals;
  public static int[] thirtiethSpareOrdinals;
  public static int[] thirtyFirstSpareOrdinals;
  public static int[] thirtySecondSpareOrdinals;
  public static int[] thirtyThirdSpareOrdinals;
  public static int[] thirtyFourthSpareOrdinals;
  public static int[] thirtyFifthSpareOrdinals;
  public static int[] thirtySixthSpareOrdinals;
  public static int[] thirtySeventhSpareOrdinals;
  public static int[] thirtyEighthSpareOrdinals;
  public static int[] thirtyNinthSpareOrdinals;
  public static int[] fortiethSpareOrdinals;
  public static int[] fortyFirstSpareOrdinals;
  public static int[] fortySecondSpareOrdinals;
  public static int[] fortyThirdSpareOrdinals;
  public static int[] fortyFourthSpareOrdinals;
  public static int[] fortyFifthSpareOrdinals;
  public static int[] fortySixthSpareOrdinals;
  public static int[] fortySeventhSpareOrdinals;
  public static int[] fortyEighthSpareOrdinals;
  public static int[] fortyNinthSpareOrdinals;
  public static int[] fiftiethSpareOrdinals;
  public static int[] fiftyFirstSpareOrdinals;
  public static int[] fiftySecondSpareOrdinals;
  public static int[] fiftyThirdSpareOrdinals;
  public static int[] fiftyFourthSpareOrdinals;
  public static int[] fiftyFifthSpareOrdinals;
  public static int[] fiftySixthSpareOrdinals;
  public static int[] fiftySeventhSpareOrdinals;
  public static int[] fiftyEighthSpareOrdinals;
  public static int[] fiftyNinthSpareOrdinals;
  public static int[] sixtiethSpareOrdinals;
  public static int[] sixtyFirstSpareOrdinals;
  public static int[] sixtySecondSpareOrdinals;
  public static int[] sixtyThirdSpareOrdinals;
  public static int[] sixtyFourthSpareOrdinals;
  public static int[] sixtyFifthSpareOrdinals;
  public static int[] sixtySixthSpareOrdinals;
  public static int[] sixtySeventhSpareOrdinals;
  public static int[] sixtyEighthSpareOrdinals;
  public static int[] sixtyNinthSpareOrdinals;
  public static int[] seventiethSpareOrdinals;
  public static int[] seventyFirstSpareOrdinals;
  public static int[] seventySecondSpareOrdinals;
  public static int[] seventyThirdSpareOrdinals;
  public static int[] seventyFourthSpareOrdinals;
  public static int[] seventyFifthSpareOrdinals;
  public static int[] seventySixthSpareOrdinals;
  public static int[] seventySeventhSpareOrdinals;
  public static int[] seventyEighthSpareOrdinals;
  public static int[] seventyNinthSpareOrdinals;
  public static int[] eightiethSpareOrdinals;
  public static int[] eightyFirstSpareOrdinals;
  public static int[] eightySecondSpareOrdinals;
  public static int[] eightyThirdSpareOrdinals;
  public static int[] eightyFourthSpareOrdinals;
  public static int[] eightyFifthSpareOrdinals;
  public static int[] eightySixthSpareOrdinals;
  public static int[] eightySeventhSpareOrdinals;
  public static int[] eightyEighthSpareOrdinals;
  public static int[] eightyNinthSpareOrdinals;
  public static int[] ninetiethSpareOrdinals;
  public static int[] ninetyFirstSpareOrdinals;
  public static int[] ninetySecondSpareOrdinals;
  public static int[] ninetyThirdSpareOrdinals;
  public static int[] ninetyFourthSpareOrdinals;
  public static int[] ninetyFifthSpareOrdinals;
  public static int[] ninetySixthSpareOrdinals;
  public static int[] ninetySeventhSpareOrdinals;
  public static int[] ninetyEighthSpareOrdinals;
  public static int[] ninetyNinthSpareOrdinals;
  public static int[] hundredthSpareOrdinals;
  public static int[] hundredFirstSpareOrdinals;
  public static int[] hundredSecondSpareOrdinals;
  public static int[] hundredThirdSpareOrdinals;
  public static int[] hundredFourthSpareOrdinals;
  public static int[] hundredFifthSpareOrdinals;
  public static int[] hundredSixthSpareOrdinals;
  public static int[] hundredSeventhSpareOrdinals;
  public static int[] hundredEighthSpareOrdinals;

  /**
   * Code 1 gives BUTT and 2 gives ROUND. Every other nonzero code falls to SQUARE, so 3, 7 and -1
   * all give SQUARE. 0 throws from toIndex.
   */
  public static Paint.Cap toPaintCap(int capType) {
    switch (toIndex(capType)) {
      case 1:
        return Paint.Cap.ROUND;
      case 0:
        return Paint.Cap.BUTT;
      default:
        return Paint.Cap.SQUARE;
    }
  }

  /**
   * Codes 1, 2 and 3 give MITER, ROUND and BEVEL. Any other nonzero code returns null, so callers
   * must be ready for a null join. The default label placed before case 0 does not change which
   * case matches.
   */
  public static android.graphics.Paint.Join toPaintJoin(int joinType) {
    switch (toIndex(joinType)) {
      case 2:
        return Paint.Join.BEVEL;
      case 1:
        return Paint.Join.ROUND;
      default:
        return null;
      case 0:
        return Paint.Join.MITER;
    }
  }

  /**
   * Draws the line twice, shifted first by -patternSize and then by +patternSize: along x for
   * directions 0 and 2, and along y for 1 and 3. Tracing the four cases, firstColor always lands
   * on the +patternSize copy and secondColor on the -patternSize copy. For example, in direction
   * 2, side -1 gives offsetX = +patternSize with firstColor. Any other direction draws both copies
   * unshifted in color 0. The paint is left with the new stroke width and no path effect.
   */
  public static final void drawParallelLines(
      int pattern,
      Canvas canvas,
      Paint paint,
      int direction,
      float strokeWidth,
      float patternSize,
      int firstColor,
      int secondColor,
      float startX,
      float startY,
      float stopX,
      float stopY) {

    // Clears any dash effect left on the Paint so both copies are solid.
    paint.setPathEffect(null);

    paint.setStrokeWidth(strokeWidth);

    int side;
    // Exactly two passes: side -1, then side +1.
    for(side = -1; side <= 1; side += 2) {
      float offsetX = 0.0F;
      float offsetY = 0.0F;
      int lineColor;
      switch (direction) {
        case 2:
          offsetX = -patternSize * (float)side;

          if (side == 1) {
            lineColor = secondColor;
          } else {
            lineColor = firstColor;
          }
          break;
        case 1:
          offsetY = (float)side * patternSize;

          if (side == 1) {
            lineColor = firstColor;
          } else {
            lineColor = secondColor;
          }
          break;
        case 0:
          offsetX = (float)side * patternSize;
          if (side == 1) {
            lineColor = firstColor;
          } else {
            lineColor = secondColor;
          }
          break;
        case 3:
          offsetY = -patternSize * (float)side;

          if (side == 1) {
            lineColor = secondColor;
          } else {
            lineColor = firstColor;
          }
          break;
        default:
          lineColor = 0;
          break;
      }

      paint.setColor(lineColor);
      canvas.drawLine(startX + offsetX, startY + offsetY, stopX + offsetX, stopY + offsetY, paint);
    }
  }


  /**
   * Halves each RGB channel and keeps alpha. Masking with 0xFEFEFE first drops each channel's low
   * bit, so the shift cannot move a bit into the channel below. -16777216 is 0xFF000000, the alpha
   * byte. Example: 0xFF804020 becomes 0xFF402010.
   */
  public static int darkenColor(int color) {
    return (color & 0xFEFEFE) >> 1 | color & -16777216;
  }

  /**
   * True when every RGB channel is below 0x10, ignoring alpha: 0xFF0F0A05 gives true, 0xFF100000
   * gives false. drawDashedLine lightens such colors instead of darkening them.
   */
  public static boolean lacksHighNibbles(int color) {
    return (color & 0xF0F0F0) == 0;
  }

  /**
   * Dispatches on pattern - 1, so pattern 0 throws. Pattern 1, negative values and values above 10
   * reach the default and draw one solid line. Patterns 4 to 6 delegate to drawParallelLines and
   * return, patterns 9 and 10 draw nothing, and the rest fall through to the single stroke at the
   * end.
   */
  public static void drawDashedLine(int pattern, Canvas canvas, Paint paint, int direction,
      float strokeWidth, int color, float startX, float startY, float endX, float endY, float patternSize, float paddingFactor) {
      DashPathEffect pathEffect = null;

      switch (toIndex(pattern)) {
        // Patterns 2 and 3 build a dash effect with equal on and off lengths.
        case 1:
        case 2:
          // Dotted and dashed lines use an odd number of equal dash segments.
          if (pattern == 2 || pattern == 3) {
            // paddingFactor counts as a width divisor only when it is at least 1; smaller values
            // use 1.
            float widthFactor = 1.0F;
            if (paddingFactor >= 1.0F) {
              widthFactor = paddingFactor;
            }

            float segmentFactor;
            if (pattern == 3) {
              segmentFactor = 2.0F;
            } else {
              segmentFactor = 6.0F;
            }

            // Worked example with patternSize 60 and paddingFactor 2. Pattern 3 divides by 2 * 2 *
            // 0.5 = 2, giving (30 - 0.5) * 0.5 = 14.75, which is truncated to 14 and becomes 29
            // segments of about 2.07 each. Pattern 2 divides by 6, giving 4.75, then 4, then 9
            // segments of about 6.67 each.
            float halfSegments = (patternSize / (widthFactor * segmentFactor * 0.5F) - 0.5F) * 0.5F;
            int segmentCount = (int)halfSegments;

            // Doubling plus one keeps the count odd. When the cast leaves 0, including for small
            // negative values, which truncate toward zero, the count is 1 and no effect is set, so
            // the line draws solid.
            segmentCount = segmentCount * 2 + 1;
            if (segmentCount > 1) {
              pathEffect = new DashPathEffect(new float[]{patternSize / (float)segmentCount, patternSize / (float)segmentCount}, 0.0F);
            }
          }
          break;
        // Pattern 4: two same-colored lines, each a third of strokeWidth wide, offset by a third
        // of paddingFactor. With both at 9, the lines are 3 wide and centred 3 either side,
        // spanning -4.5..-1.5 and 1.5..4.5 with a 3-wide gap between them.
        case 3:
          drawParallelLines(pattern, canvas, paint, direction, strokeWidth / 3.0F, paddingFactor / 3.0F,
              color, color, startX, startY, endX, endY);
          return;
        // Pattern 5: two half-width lines offset by a quarter of paddingFactor. With both values
        // at 8, the lines are 4 wide at +2 and -2 and meet at the centre. outerColor goes to the
        // +offset copy and innerColor to the -offset copy.
        case 4:
          {
            int outerColor;
            int innerColor;
            // Halving barely changes a near-black color, so the pair is instead made by ORing
            // 0x808080 into a copy, which sets the top bit of each channel (0x0A0B0C becomes
            // 0x8A8B8C). Otherwise the pair is the color and its halved version.
            if (lacksHighNibbles(color)) {
              outerColor = color | 8421504;
              innerColor = color;
            } else {
              outerColor = color;
              innerColor = darkenColor(color);
            }
            drawParallelLines(pattern, canvas, paint, direction, strokeWidth / 2.0F, paddingFactor / 4.0F,
                outerColor, innerColor, startX, startY, endX, endY);
            return;
          }
        // Pattern 6 is pattern 5 with the two colors swapped between the +offset and -offset
        // copies.
        case 5:
          {
            int outerColor;
            int innerColor;
            if (lacksHighNibbles(color)) {
              outerColor = color | 8421504;
              innerColor = color;
            } else {
              outerColor = color;
              innerColor = darkenColor(color);
            }
            drawParallelLines(pattern, canvas, paint, direction, strokeWidth / 2.0F, paddingFactor / 4.0F,
                innerColor, outerColor, startX, startY, endX, endY);
            return;
          }
        // Pattern 7 draws one line whose color depends on direction. A near-black color is
        // lightened for directions 2 and 3, any other color is darkened for directions 0 and 1,
        // and the remaining combinations keep the color.
        case 6:
          if (lacksHighNibbles(color)) {
            if (direction == 3 || direction == 2) {
              color |= 8421504;
            }
          } else if (direction == 1 || direction == 0) {
            color = darkenColor(color);
          }
          break;
        // Pattern 8 pairs the directions the other way round: lightening applies to 0 and 1, and
        // darkening to 2 and 3.
        case 7:
          if (lacksHighNibbles(color)) {
            if (direction == 1 || direction == 0) {
              color |= 8421504;
            }
          } else if (direction == 3 || direction == 2) {
            color = darkenColor(color);
          }
          break;
        // Patterns 9 and 10 return before touching the paint.
        case 8:
        case 9:
          return;
        default:
          break;
      }

      // Style, color and width are set on the caller's Paint and stay set after the call; only the
      // effect is reset below.
      paint.setStyle(Paint.Style.STROKE);

      paint.setColor(color);
      paint.setPathEffect(pathEffect);
      paint.setStrokeWidth(strokeWidth);
      canvas.drawLine(startX, startY, endX, endY, paint);
      // Resets the dash so later draws with the same Paint are not dashed.
      paint.setPathEffect(null);
  }

  /**
   * Synchronized on the class, so two first calls cannot each build an array. Returns the shared
   * cached array itself, here {1, 2, 3}.
   */
  public static synchronized int[] lineCapOrdinals() {
    if (lineCapOrdinals == null) {
      lineCapOrdinals = createIdentityArray(3);
    }

    return lineCapOrdinals;
  }

  public static synchronized int[] lineJoinOrdinals() {
    if (lineJoinOrdinals == null) {
      lineJoinOrdinals = createIdentityArray(3);
    }

    return lineJoinOrdinals;
  }

  public static synchronized int[] matteTypeOrdinals() {
    if (matteTypeOrdinals == null) {
      matteTypeOrdinals = createIdentityArray(4);
    }

    return matteTypeOrdinals;
  }

  /**
   * Returns a copy so callers can change the result without altering the cache shared by every
   * caller.
   */
  public static int[] lineCapTypeValues() {
      return lineCapOrdinals().clone();
  }

  public static int[] lineJoinTypeValues() {
      return lineJoinOrdinals().clone();
  }

  public static int[] matteTypeValues() {
      return matteTypeOrdinals().clone();
  }

  public static int compactionValueOf(String name) {
      return parseCompaction(name);
  }

  public static int gradientSpreadValueOf(String name) {
      return parseGradientSpread(name);
  }

  public static int[] logChannelValues() {
      return logChannelOrdinals().clone();
  }

  public static int[] borderStyleValues() {
      return borderStyleOrdinals().clone();
  }

  public static int[] audioDeviceTypeValues() {
      return audioDeviceOrdinals().clone();
  }

  public static int[] coordinatesModeValues() {
      return coordinatesModeOrdinals().clone();
  }

  public static int[] frameRateStrategyValues() {
      return frameRateStrategyOrdinals().clone();
  }

  public static synchronized int[] logChannelOrdinals() {
    if (logChannelOrdinals == null) {
      logChannelOrdinals = createIdentityArray(2);
    }

    return logChannelOrdinals;
  }

  /**
   * Ten codes, 1 to 10, the same span that drawDashedLine's switch distinguishes.
   */
  public static synchronized int[] borderStyleOrdinals() {
    if (borderStyleOrdinals == null) {
      borderStyleOrdinals = createIdentityArray(10);
    }

    return borderStyleOrdinals;
  }

  public static synchronized int[] audioDeviceOrdinals() {
    if (audioDeviceOrdinals == null) {
      audioDeviceOrdinals = createIdentityArray(3);
    }

    return audioDeviceOrdinals;
  }

  public static synchronized int[] coordinatesModeOrdinals() {
    if (coordinatesModeOrdinals == null) {
      coordinatesModeOrdinals = createIdentityArray(2);
    }

    return coordinatesModeOrdinals;
  }

  public static synchronized int[] frameRateStrategyOrdinals() {
    if (frameRateStrategyOrdinals == null) {
      frameRateStrategyOrdinals = createIdentityArray(4);
    }

    return frameRateStrategyOrdinals;
  }

  /**
   * Zero is rejected by throwing NullPointerException. Any other value is compared for plain
   * equality, so matchesType(3, 3) is true and matchesType(3, 0) is false.
   */
  public static boolean matchesType(int type, int other) {
    if (type != 0) {
      return type == other;
    } else {
      throw null;
    }
  }

  /**
   * Maps a 1-based code to a 0-based index: 1 gives 0 and 4 gives 3. Zero throws
   * NullPointerException. Negative values pass through, so -1 gives -2 and lands in callers'
   * default branches.
   */
  public static int toIndex(int value) {
    if (value != 0) {
      return value - 1;
    } else {
      throw null;
    }
  }


  /**
   * Fills the array with 1..size, the 1-based codes toIndex expects: size 3 yields {1, 2, 3}. Size
   * 0 yields an empty array, and a negative size throws NegativeArraySizeException.
   */
  public static int[] createIdentityArray(int size) {
    int[] values = new int[size];

    for(int index = 0; index < size; ++index) {
      values[index] = index + 1;
    }

    return values;
  }

  /**
   * Maps event codes 1 to 32 to their names; any other code throws NullPointerException.
   */
  public static String eventName(int event) {
    switch (event) {
      case 1:
        return "LAYER_HOST_PLAY";
      case 2:
        return "LAYER_HOST_RELEASE_LAST";
      case 3:
        return "VIDEO_PATCH_PLAY_INTERNAL";
      case 4:
        return "SURFACE_AVAILABLE";
      case 5:
        return "VIDEO_PATCH_DO_PLAY";
      case 6:
        return "CONTROLLER_PREPARE";
      case 7:
        return "CONTROLLER_PLAY";
      case 8:
        return "CONTROLLER_RELEASE_ENGINE_WHEN_ERR";
      case 9:
        return "CONTROLLER_CREATE_ENGINE";
      case 10:
        return "CONTROLLER_ENGINE_PREPARE";
      case 11:
        return "CONTROLLER_INTERCEPT_INIT_PLAY";
      case 12:
        return "CONTROLLER_INTERCEPT_PREPARE_PLAY";
      case 13:
        return "CONTROLLER_SET_PARAMS_AND_PLAY";
      case 14:
        return "CONTROLLER_INTERCEPT_DO_PLAY";
      case 15:
        return "CONTROLLER_DO_ENGINE_PLAY";
      case 16:
        return "CONTROLLER_ON_PREPARE";
      case 17:
        return "CONTROLLER_ON_PREPARED";
      case 18:
        return "CONTROLLER_ON_RENDER_START";
      case 19:
        return "CONTROLLER_PLAY_STATE_PLAYING";
      case 20:
        return "CONTROLLER_PLAY_STATE_ERROR";
      case 21:
        return "CONTROLLER_PLAY_STATE_STOPPED";
      case 22:
        return "CONTROLLER_PLAY_STATE_PAUSED";
      case 23:
        return "CONTROLLER_LOAD_STATE_PLAYABLE";
      case 24:
        return "CONTROLLER_LOAD_STATE_STALLED";
      case 25:
        return "CONTROLLER_LOAD_STATE_ERROR";
      case 26:
        return "CONTROLLER_ON_ERROR";
      case 27:
        return "CONTROLLER_ON_STATUS_EXCEPTION";
      case 28:
        return "CONTROLLER_PAUSE";
      case 29:
        return "CONTROLLER_SEEK";
      case 30:
        return "CONTROLLER_SEEK_COMPLETE";
      case 31:
        return "CONTROLLER_RELEASE";
      case 32:
        return "TEXTURE_SIZE";
      default:
        throw null;
    }
  }

  /**
   * Codes 1 to 8 map to names; others throw NullPointerException.
   */
  public static String networkTypeName(int type) {
    switch (type) {
      case 1:
        return "NETWORK_ETHERNET";
      case 2:
        return "NETWORK_WIFI";
      case 3:
        return "NETWORK_5G";
      case 4:
        return "NETWORK_4G";
      case 5:
        return "NETWORK_3G";
      case 6:
        return "NETWORK_2G";
      case 7:
        return "NETWORK_UNKNOWN";
      case 8:
        return "NETWORK_NO";
      default:
        throw null;
    }
  }

  /**
   * Codes 1 to 15 map to names; others throw NullPointerException.
   */
  public static String positionName(int position) {
    switch (position) {
      case 1:
        return "ALL";
      case 2:
        return "TOP_LEFT";
      case 3:
        return "TOP_RIGHT";
      case 4:
        return "BOTTOM_LEFT";
      case 5:
        return "BOTTOM_RIGHT";
      case 6:
        return "TOP";
      case 7:
        return "BOTTOM";
      case 8:
        return "LEFT";
      case 9:
        return "RIGHT";
      case 10:
        return "OTHER_TOP_LEFT";
      case 11:
        return "OTHER_TOP_RIGHT";
      case 12:
        return "OTHER_BOTTOM_LEFT";
      case 13:
        return "OTHER_BOTTOM_RIGHT";
      case 14:
        return "DIAGONAL_FROM_TOP_LEFT";
      case 15:
        return "DIAGONAL_FROM_TOP_RIGHT";
      default:
        throw null;
    }
  }

  /**
   * Uses case-sensitive exact matching: "AUTO" gives 1 and "NUMERIC" gives 4, while "auto" is
   * rejected. A null name throws NullPointerException with the message "Name is null", and an
   * unknown name throws IllegalArgumentException naming it.
   */
  public static int parseCompaction(String name) {
    Objects.requireNonNull(name, "Name is null");
    if (name.equals("AUTO")) {
      return 1;
    }
    if (name.equals("TEXT")) {
      return 2;
    }
    if (name.equals("BYTE")) {
      return 3;
    }
    if (name.equals("NUMERIC")) {
      return 4;
    }
    throw new IllegalArgumentException("No enum constant com.google.zxing.pdf417.encoder.Compaction.".concat(name));
  }

  /**
   * Same scheme with lowercase names: "pad" gives 1, "reflect" 2 and "repeat" 3, and other case
   * variants are rejected.
   */
  public static int parseGradientSpread(String name) {
    Objects.requireNonNull(name, "Name is null");
    if (name.equals("pad")) {
      return 1;
    }
    if (name.equals("reflect")) {
      return 2;
    }
    if (name.equals("repeat")) {
      return 3;
    }
    throw new IllegalArgumentException("No enum constant com.lynx.component.svg.parser.SVG.GradientSpread.".concat(name));
  }
}

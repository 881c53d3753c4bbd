// Stand-in for the SVG path parser library: reads SVG path data into an android.graphics.Path.
package svg;

import android.graphics.Path;

/**
 * Reads the M, L, H, V, C, S, Q, T and Z commands, absolute (upper case) and relative (lower
 * case). Coordinates after a command's own repeat it; after M they are lines.
 */
public class PathParser {

    private final String data;
    private int index;

    private PathParser(String data) {
        this.data = data;
    }

    public static Path parse(String pathData) {
        return new PathParser(pathData).read();
    }

    private Path read() {
        Path path = new Path();
        // current point, start of the subpath, last control point
        float x = 0, y = 0, startX = 0, startY = 0, ctrlX = 0, ctrlY = 0;
        char command = 0, last = 0;
        while (skipSeparators()) {
            char c = data.charAt(index);
            if (Character.isLetter(c)) {
                command = c;
                index++;
            } else if (command == 0) {
                throw new IllegalArgumentException("No command at " + index + ": " + data);
            }
            boolean relative = Character.isLowerCase(command);
            float ox = relative ? x : 0, oy = relative ? y : 0;
            char kind = Character.toUpperCase(command);
            // Nothing checks that the data begins with M, though SVG path data must begin with a
            // moveto. A leading L or C here starts from the origin, because an Android Path with
            // no moveTo begins its contour at (0,0).
            switch (kind) {
                case 'M':
                    x = ox + number();
                    y = oy + number();
                    path.moveTo(x, y);
                    startX = x;
                    startY = y;
                    command = relative ? 'l' : 'L';
                    break;
                case 'L':
                    x = ox + number();
                    y = oy + number();
                    path.lineTo(x, y);
                    break;
                case 'H':
                    x = ox + number();
                    path.lineTo(x, y);
                    break;
                case 'V':
                    y = oy + number();
                    path.lineTo(x, y);
                    break;
                case 'C':
                case 'S': {
                    float x1, y1;
                    if (kind == 'C') {
                        x1 = ox + number();
                        y1 = oy + number();
                    } else {
                        // the last curve's second control point, mirrored
                        x1 = last == 'C' || last == 'S' ? 2 * x - ctrlX : x;
                        y1 = last == 'C' || last == 'S' ? 2 * y - ctrlY : y;
                    }
                    ctrlX = ox + number();
                    ctrlY = oy + number();
                    x = ox + number();
                    y = oy + number();
                    path.cubicTo(x1, y1, ctrlX, ctrlY, x, y);
                    break;
                }
                case 'Q':
                case 'T':
                    if (kind == 'Q') {
                        ctrlX = ox + number();
                        ctrlY = oy + number();
                    } else {
                        ctrlX = last == 'Q' || last == 'T' ? 2 * x - ctrlX : x;
                        ctrlY = last == 'Q' || last == 'T' ? 2 * y - ctrlY : y;
                    }
                    x = ox + number();
                    y = oy + number();
                    path.quadTo(ctrlX, ctrlY, x, y);
                    break;
                case 'Z':
                    path.close();
                    x = startX;
                    y = startY;
                    // Z takes no numbers, so none may follow it without a new command.
                    command = 0;
                    break;
                default:
                    // The arc commands A and a are part of the SVG path grammar, but they end up
                    // here and throw. Path data that uses arcs cannot be read by this stub.
                    throw new IllegalArgumentException("Unknown command " + command + ": " + data);
            }
            last = kind;
        }
        return path;
    }

    /**
     * Moves past white space and commas; false at the end of the data.
     */
    private boolean skipSeparators() {
        while (index < data.length()) {
            char c = data.charAt(index);
            if (c != ',' && !Character.isWhitespace(c)) {
                return true;
            }
            index++;
        }
        return false;
    }

    /**
     * Reads a number such as "-0.6", ".5" or "1e-3"; a sign or a second dot starts the next one.
     */
    private float number() {
        skipSeparators();
        int start = index;
        int end = data.length();
        if (index < end && (data.charAt(index) == '-' || data.charAt(index) == '+')) {
            index++;
        }
        boolean dot = false;
        while (index < end) {
            char c = data.charAt(index);
            if (c == '.' && !dot) {
                dot = true;
            } else if (!Character.isDigit(c)) {
                break;
            }
            index++;
        }
        if (index < end && (data.charAt(index) == 'e' || data.charAt(index) == 'E')) {
            index++;
            if (index < end && (data.charAt(index) == '-' || data.charAt(index) == '+')) {
                index++;
            }
            while (index < end && Character.isDigit(data.charAt(index))) {
                index++;
            }
        }
        try {
            return Float.parseFloat(data.substring(start, index));
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Bad number at " + start + ": " + data);
        }
    }
}

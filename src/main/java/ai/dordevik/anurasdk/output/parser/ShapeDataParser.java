/*
 * Reads one path from JSON into a ShapeData made of a start point and cubic curve segments. The
 * closed flag and three point lists (vertices, in tangents and out tangents) are matched through
 * JSON_KEYS, and scale is passed to JsonUtils.readPoints. Each control point is a tangent added to
 * its vertex.
 */
package ai.dordevik.anurasdk.output.parser;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ShapeDataParser implements ValueParser {
    public static final ShapeDataParser INSTANCE = new ShapeDataParser();
    /**
     * The order matters, because selectName returns 0 to 3 for c, v, i and o, matching the switch
     * cases.
     */
    public static final ai.dordevik.anurasdk.output.handlers.TaggedHolder JSON_KEYS = ai.dordevik.anurasdk.output.handlers.TaggedHolder.encodeStrings("c", "v", "i", "o");

    @Override
    public final Object parse(ai.dordevik.anurasdk.output.json.JsonReader reader, float scale) throws ai.dordevik.anurasdk.output.exceptions.ReadException {
        // These stay null until read, so the check after the loop can tell a missing key from an
        // empty list.
        List<PointF> vertices = null;
        List<PointF> inTangents = null;
        List<PointF> outTangents = null;
        boolean closed = false;

        // Sometimes the points data is just in an array.
        if (reader.peek() == ai.dordevik.anurasdk.output.json.JsonToken.BEGIN_ARRAY) {
            reader.beginArray();
        }
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(JSON_KEYS)) {
                case 0:
                    closed = reader.nextBoolean();
                    break;
                case 1:
                    vertices = JsonUtils.readPoints(reader, scale);
                    break;
                case 2:
                    inTangents = JsonUtils.readPoints(reader, scale);
                    break;
                case 3:
                    outTangents = JsonUtils.readPoints(reader, scale);
                    break;
                default:
                    reader.skipName();
                    reader.skipValue();
            }
        }
        reader.endObject();
        if (reader.peek() == ai.dordevik.anurasdk.output.json.JsonToken.END_ARRAY) {
            reader.endArray();
        }

        // The closed key is optional and defaults to false, but all three point lists must be
        // present.
        if (vertices == null || inTangents == null || outTangents == null) {
            throw new IllegalArgumentException("Shape data was missing information.");
        }

        // An empty vertex list gives an open shape at the origin with no curves, whatever the
        // closed flag says.
        if (vertices.isEmpty()) {
            return new ai.dordevik.anurasdk.output.shapes.ShapeData(new PointF(), false, Collections.emptyList());
        }

        final int length = vertices.size();
        final PointF initialPoint = vertices.get(0);
        final List<ai.dordevik.anurasdk.output.curves.CubicCurve> curves = new ArrayList<>(length);
        // Segment i runs from vertex i-1 to vertex i, and each tangent list needs at least as many
        // entries as vertices. Example: vertices (0,0) and (10,0), with out tangent (3,0) on the
        // first and in tangent (-3,0) on the second, give cp1 (3,0), cp2 (7,0) and end (10,0).
        for (int i = 1; i < length; i++) {
            PointF vertex = vertices.get(i);
            PointF previousVertex = vertices.get(i - 1);
            PointF cp1 = ai.dordevik.anurasdk.output.geometry.PointMath.add(previousVertex, outTangents.get(i - 1));
            PointF cp2 = ai.dordevik.anurasdk.output.geometry.PointMath.add(vertex, inTangents.get(i));
            curves.add(new ai.dordevik.anurasdk.output.curves.CubicCurve(cp1, cp2, vertex));
        }
        // The closing segment runs from the last vertex back to the first, using the last out
        // tangent and the first in tangent, so n vertices give n curves.
        if (closed) {
            PointF vertex = vertices.get(0);
            PointF previousVertex = vertices.get(length - 1);
            PointF cp1 = ai.dordevik.anurasdk.output.geometry.PointMath.add(previousVertex, outTangents.get(length - 1));
            PointF cp2 = ai.dordevik.anurasdk.output.geometry.PointMath.add(vertex, inTangents.get(0));
            curves.add(new ai.dordevik.anurasdk.output.curves.CubicCurve(cp1, cp2, vertex));
        }
        return new ai.dordevik.anurasdk.output.shapes.ShapeData(initialPoint, closed, curves);
    }
}

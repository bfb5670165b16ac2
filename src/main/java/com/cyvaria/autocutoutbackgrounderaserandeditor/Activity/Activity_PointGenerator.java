package com.cyvaria.autocutoutbackgrounderaserandeditor.Activity;

import android.graphics.PointF;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Expands each centre in points into every point of a filled disc of the given radius, stepping
 * one unit at a time, and collects them all in one set. For each centre it scans only the
 * upper-left quarter of the bounding box and mirrors each hit into the other three quarters. As a
 * Callable, the work can be handed to an executor, and the result comes back from call().
 */
public class Activity_PointGenerator implements Callable<HashSet> {

        public final Set<PointF> points;

        public final int radius;

        public Activity_PointGenerator(Set<PointF> points, int radius) {
            this.points = points;
            this.radius = radius;
        }

        @Override
        public HashSet call() {
            HashSet resultPoint = new HashSet();
            for (PointF point : points) {
                float centerX = point.x;
                float centerY = point.y;

                // iterate over one quadrant of the circle's bounding box, the other three are mirrored
                for (float x0 = centerX - radius; x0 <= centerX; x0++) {
                    for (float y0 = centerY - radius; y0 <= centerY; y0++) {
                        float x = x0 - centerX; // centered coordinates
                        float y = y0 - centerY; // centered coordinates

                        // check if it's in the circle's area, x^2 + y^2 <= r^2
                        if (y * y + x * x <= radius * radius) {
                            // Mirror of the scanned point across the centre; for example, x0 = 4
                            // with centre 5 gives x1 = 6. With radius 1 and centre (5,5), the set
                            // ends up with five points: the centre and its four neighbours.
                            float x1 = centerX - x;
                            float y1 = centerY - y;
                            resultPoint.add(new PointF(x0,y0));
                            resultPoint.add(new PointF(x0,y1));
                            resultPoint.add(new PointF(x1,y0));
                            resultPoint.add(new PointF(x1,y1));
                        }
                    }
                }
            }
            return resultPoint;
        }
    }

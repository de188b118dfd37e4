#!/usr/bin/env python3
"""Makes the camera stand-in's sample inputs (stubs/com/midator/pulse/camera): 25 PNG frames each,
one pulse period at 30 frames a second (72 beats a minute), written next to this script.
  fingertip/  64x48, a fingertip over the lit back camera: red glow, darker rim; the skin darkens a
              little as blood comes in (red by 2 %, green and blue by 4 %).
  face/       72x96, a face before the front camera; the skin's green (and a little red) dips with each beat.
Run: python3 make_frames.py
"""
import math
import os
import struct
import zlib

FRAMES = 25


def png(path, w, h, pixel):
    rows = b"".join(b"\0" + bytes(c for x in range(w) for c in pixel(x, y)) for y in range(h))
    chunk = lambda t, d: struct.pack(">I", len(d)) + t + d + struct.pack(">I", zlib.crc32(t + d))
    with open(path, "wb") as f:
        f.write(b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 2, 0, 0, 0))
                + chunk(b"IDAT", zlib.compress(rows, 9)) + chunk(b"IEND", b""))


def beat(phase):
    """Blood volume over one beat, 0..1: systolic peak, then a smaller dicrotic wave."""
    return math.exp(-((phase - 0.15) / 0.08) ** 2) + 0.4 * math.exp(-((phase - 0.45) / 0.1) ** 2)


def fingertip(n):
    b = beat(n / FRAMES)
    def pixel(x, y):
        d = math.hypot((x - 31.5) / 32, (y - 23.5) / 24)
        glow = max(0.55, 1 - 0.45 * round(d * d * 8) / 8)  # in rings
        return (round(225 * glow * (1 - 0.02 * b)), round(38 * glow * (1 - 0.04 * b)), round(30 * glow * (1 - 0.04 * b)))
    return pixel


def face(n):
    b = beat(n / FRAMES)
    skin = (round(222 * (1 - 0.008 * b)), round(170 * (1 - 0.02 * b)), 138)
    def pixel(x, y):
        fx, fy = (x - 36) / 24, (y - 50) / 32
        if fx * fx + fy * fy > 1:
            return (52, 30, 20) if (x - 36) ** 2 / 27 ** 2 + (y - 44) ** 2 / 36 ** 2 <= 1 and y < 50 else (150, 170, 190)
        if y < 30:
            return (52, 30, 20)                                   # hair
        for ex in (27, 45):
            if ((x - ex) / 5) ** 2 + ((y - 44) / 2.5) ** 2 <= 1:
                return (40, 30, 30)                               # eyes
            if 36 <= y <= 37 and abs(x - ex) <= 6:
                return (70, 45, 30)                               # brows
        if abs(x - 36) <= 8 and 64 <= y <= 66 - abs(x - 36) // 4:
            return (170, 70, 70)                                  # mouth
        return skin
    return pixel


here = os.path.dirname(os.path.abspath(__file__))
for name, w, h, make in (("fingertip", 64, 48, fingertip), ("face", 72, 96, face)):
    os.makedirs(os.path.join(here, name), exist_ok=True)
    for n in range(FRAMES):
        png(os.path.join(here, name, "%03d.png" % n), w, h, make(n))

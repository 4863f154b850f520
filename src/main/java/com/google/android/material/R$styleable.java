/*
 * Holds a fixed table of numbers for other code to read: 55 public int arrays and a long list of
 * public int constants, all static, and none computed at run time from input. The constants are
 * compile-time values between 0 and 64. In the source they are grouped by the first letter of
 * their names. The arrays receive their contents in a single static block when the class is first
 * initialized. No method here reads or pairs these fields, so any link between a constant and an
 * array lives entirely in the code that uses them, and this class keeps no other state.
 */
package com.google.android.material;

/**
 * Final, with only static members and a private constructor, so it is never subclassed and other
 * classes cannot create instances. It serves purely as one shared holder of values, and every
 * reader of an array field gets the same array object.
 */
public final class R$styleable {
 /**
  * Empty and private. Nothing in the class calls it, since no member needs an instance.
  */
 private R$styleable() {}

 /**
  * Every array field is a blank final: it has no initializer on its declaration and must be
  * assigned exactly once in the static block at the end of the class. Adding a field without a
  * matching assignment there, or assigning one twice, fails to compile. Reading any array field
  * from another class first runs that static block, so outside readers get the filled arrays.
  */
 public static final int[] a;
 /**
  * final fixes only which array object the field refers to. The entries themselves can still be
  * written by any code that holds the array, and because one object is shared by all readers, such
  * a write would be seen by all of them.
  */
 public static final int[] j;
 public static final int[] n;
 public static final int[] A;
 public static final int[] J;
 public static final int[] W;
 public static final int[] Z;
 public static final int[] s0;
 public static final int[] u0;
 public static final int[] k1;
 public static final int[] s1;
 public static final int[] w1;
 public static final int[] z1;
 public static final int[] D1;
 public static final int[] b2;
 public static final int[] e2;
 public static final int[] k2;
 public static final int[] n2;
 public static final int[] D2;
 public static final int[] F2;
 public static final int[] I2;
 public static final int[] M2;
 public static final int[] Q2;
 public static final int[] T2;
 public static final int[] V2;
 public static final int[] p3;
 public static final int[] t3;
 public static final int[] C3;
 public static final int[] N3;
 public static final int[] X3;
 public static final int[] a4;
 public static final int[] f4;
 public static final int[] i4;
 public static final int[] l4;
 /**
  * The static block assigns the arrays in the same order as these declarations. Keeping both lists
  * in step when one is added makes a missing or doubled assignment easy to spot, though Java
  * itself does not require the orders to match.
  */
 public static final int[] p4;
 public static final int[] t4;
 public static final int[] x4;
 public static final int[] D4;
 public static final int[] S4;
 public static final int[] W4;
 public static final int[] D5;
 public static final int[] F5;
 public static final int[] I5;
 public static final int[] K5;
 public static final int[] M5;
 public static final int[] X5;
 public static final int[] h6;
 public static final int[] D6;
 public static final int[] M6;
 public static final int[] O6;
 public static final int[] p7;
 public static final int[] D7;
 public static final int[] F7;
 public static final int[] R8;
 public static final int[] V8;

 /**
  * Each int constant from here on is a compile-time constant, so javac copies its value into every
  * class that reads it. Changing a value here therefore reaches other classes only when they are
  * recompiled. Reading one of these constants does not trigger the static block that fills the
  * arrays.
  */
 public static final int A0 = 5;
 public static final int A1 = 0;
 public static final int A2 = 12;
 public static final int A3 = 8;
 public static final int A4 = 2;
 public static final int A5 = 31;
 public static final int A6 = 19;
 public static final int A7 = 10;
 public static final int A8 = 46;

 /**
  * Constants are grouped by the first letter of their names and ordered within a group by suffix,
  * not by value. Many share a value; for example E1, E2 and E4 are all 0. So a value found
  * elsewhere cannot be traced back to one constant; search by name when changing one.
  */
 public static final int B = 1;
 public static final int B0 = 6;
 public static final int B1 = 1;
 public static final int B2 = 15;
 public static final int B3 = 9;
 public static final int B4 = 3;
 public static final int B5 = 32;
 public static final int B6 = 20;
 public static final int B7 = 12;
 public static final int B8 = 47;

 public static final int C = 2;
 public static final int C0 = 7;
 public static final int C1 = 2;
 public static final int C2 = 16;
 public static final int C4 = 4;
 public static final int C5 = 33;
 public static final int C6 = 21;
 public static final int C7 = 14;
 public static final int C8 = 48;

 public static final int D = 3;
 public static final int D0 = 8;
 public static final int D3 = 0;
 public static final int D8 = 49;

 public static final int E = 4;
 public static final int E0 = 9;
 public static final int E1 = 0;
 public static final int E2 = 0;
 public static final int E3 = 1;
 public static final int E4 = 0;
 public static final int E5 = 0;
 public static final int E6 = 0;
 public static final int E7 = 0;
 public static final int E8 = 50;

 public static final int F = 5;
 public static final int F0 = 10;
 public static final int F1 = 1;
 public static final int F3 = 2;
 public static final int F4 = 1;
 public static final int F6 = 1;
 public static final int F8 = 51;

 public static final int G = 6;
 public static final int G0 = 11;
 public static final int G1 = 2;
 public static final int G2 = 0;
 public static final int G3 = 3;
 public static final int G4 = 2;
 public static final int G5 = 0;
 public static final int G6 = 2;
 public static final int G7 = 0;
 public static final int G8 = 52;

 public static final int H = 7;
 public static final int H0 = 12;
 public static final int H1 = 3;
 public static final int H2 = 1;
 public static final int H3 = 4;
 public static final int H4 = 3;
 public static final int H5 = 1;
 public static final int H6 = 3;
 public static final int H7 = 1;
 public static final int H8 = 53;

 public static final int I = 8;
 public static final int I0 = 13;
 public static final int I1 = 4;
 public static final int I3 = 5;
 public static final int I4 = 4;
 public static final int I6 = 4;
 public static final int I7 = 2;
 public static final int I8 = 54;

 public static final int J0 = 14;
 public static final int J1 = 5;
 public static final int J2 = 0;
 public static final int J3 = 6;
 public static final int J4 = 5;
 public static final int J5 = 0;
 public static final int J6 = 5;
 public static final int J7 = 3;
 /**
  * J8 = 57 follows I8 = 54. The 8-suffixed run that rises one step at a time from a8 = 20 skips 55
  * and 56, and no constant in the class holds either value.
  */
 public static final int J8 = 57;

 public static final int K = 0;
 public static final int K0 = 15;
 public static final int K1 = 6;
 public static final int K2 = 1;
 public static final int K3 = 7;
 public static final int K4 = 6;
 public static final int K6 = 6;
 public static final int K7 = 4;
 public static final int K8 = 58;

 public static final int L = 1;
 public static final int L0 = 16;
 public static final int L1 = 7;
 public static final int L2 = 2;
 public static final int L3 = 8;
 public static final int L4 = 7;
 public static final int L5 = 0;
 public static final int L6 = 7;
 public static final int L7 = 5;
 public static final int L8 = 59;

 public static final int M = 2;
 public static final int M0 = 17;
 public static final int M1 = 8;
 public static final int M3 = 9;
 public static final int M4 = 8;
 public static final int M7 = 6;
 public static final int M8 = 60;

 public static final int N = 3;
 public static final int N0 = 18;
 public static final int N1 = 9;
 public static final int N2 = 0;
 public static final int N4 = 9;
 public static final int N5 = 0;
 public static final int N6 = 0;
 public static final int N7 = 7;
 public static final int N8 = 61;

 public static final int O = 4;
 public static final int O0 = 19;
 public static final int O1 = 10;
 public static final int O2 = 1;
 public static final int O3 = 0;
 public static final int O4 = 10;
 public static final int O5 = 1;
 public static final int O7 = 8;
 public static final int O8 = 62;

 public static final int P = 5;
 public static final int P0 = 20;
 public static final int P1 = 11;
 public static final int P2 = 2;
 public static final int P3 = 1;
 public static final int P4 = 11;
 public static final int P5 = 2;
 public static final int P6 = 0;
 public static final int P7 = 9;
 public static final int P8 = 63;

 public static final int Q = 6;
 public static final int Q0 = 21;
 public static final int Q1 = 12;
 public static final int Q3 = 2;
 public static final int Q4 = 12;
 public static final int Q5 = 3;
 public static final int Q6 = 1;
 public static final int Q7 = 10;
 /**
  * 64 is the largest value of any constant here and equals the last valid index of the longest
  * array, F7, which has 65 entries. Used as an index into any other array in this class it would
  * throw ArrayIndexOutOfBoundsException, since the next longest, u0, ends at index 41.
  */
 public static final int Q8 = 64;

 public static final int R = 7;
 public static final int R0 = 22;
 public static final int R1 = 13;
 public static final int R2 = 0;
 public static final int R3 = 3;
 public static final int R4 = 13;
 public static final int R5 = 4;
 public static final int R6 = 2;
 public static final int R7 = 11;

 public static final int S = 8;
 public static final int S0 = 23;
 public static final int S1 = 14;
 public static final int S2 = 1;
 public static final int S3 = 4;
 public static final int S5 = 5;
 public static final int S6 = 3;
 public static final int S7 = 12;
 /**
  * From S8 the 8-suffixed names start over at 0: S8 to U8 are 0 to 2, W8 to Z8 are 0 to 3, and a9
  * to d9 continue that second run as 4 to 7. A name's suffix therefore says nothing about its
  * range of values.
  */
 public static final int S8 = 0;

 public static final int T = 9;
 public static final int T0 = 24;
 public static final int T1 = 15;
 public static final int T3 = 5;
 public static final int T4 = 0;
 public static final int T5 = 6;
 public static final int T6 = 4;
 public static final int T7 = 13;
 public static final int T8 = 1;

 public static final int U = 10;
 public static final int U0 = 25;
 public static final int U1 = 16;
 public static final int U2 = 0;
 public static final int U3 = 6;
 public static final int U4 = 1;
 public static final int U5 = 7;
 public static final int U6 = 5;
 public static final int U7 = 14;
 public static final int U8 = 2;

 public static final int V = 11;
 public static final int V0 = 26;
 public static final int V1 = 17;
 public static final int V3 = 10;
 public static final int V4 = 2;
 public static final int V5 = 8;
 public static final int V6 = 6;
 public static final int V7 = 15;

 public static final int W0 = 27;
 public static final int W1 = 18;
 public static final int W2 = 0;
 public static final int W3 = 11;
 public static final int W5 = 9;
 public static final int W6 = 7;
 public static final int W7 = 16;
 public static final int W8 = 0;

 public static final int X = 0;
 public static final int X0 = 28;
 public static final int X1 = 19;
 public static final int X2 = 1;
 public static final int X4 = 0;
 public static final int X6 = 8;
 public static final int X7 = 17;
 public static final int X8 = 1;

 public static final int Y = 1;
 public static final int Y0 = 29;
 public static final int Y1 = 20;
 public static final int Y2 = 2;
 public static final int Y3 = 0;
 public static final int Y4 = 1;
 public static final int Y5 = 0;
 public static final int Y6 = 9;
 public static final int Y7 = 18;
 public static final int Y8 = 2;

 public static final int Z0 = 30;
 public static final int Z1 = 21;
 public static final int Z2 = 3;
 public static final int Z3 = 1;
 public static final int Z4 = 2;
 public static final int Z5 = 1;
 public static final int Z6 = 10;
 public static final int Z7 = 19;
 public static final int Z8 = 3;

 public static final int a0 = 0;
 /**
  * The 0-suffixed run A0 = 5 through Z0 = 30 continues into the 1-suffixed names, from a1 = 31 up
  * to j1 = 41, with one skip. h1 = 39 follows g1 = 37, so no 1-suffixed constant holds 38.
  */
 public static final int a1 = 31;
 public static final int a2 = 22;
 public static final int a3 = 4;
 public static final int a5 = 3;
 public static final int a6 = 2;
 public static final int a7 = 11;
 public static final int a8 = 20;
 public static final int a9 = 4;

 public static final int b = 0;
 public static final int b0 = 1;
 public static final int b1 = 32;
 public static final int b3 = 5;
 public static final int b4 = 0;
 public static final int b5 = 4;
 public static final int b6 = 3;
 public static final int b7 = 12;
 public static final int b8 = 21;
 public static final int b9 = 5;

 public static final int c = 1;
 public static final int c0 = 2;
 public static final int c1 = 33;
 public static final int c2 = 0;
 public static final int c3 = 6;
 public static final int c4 = 1;
 public static final int c5 = 5;
 public static final int c6 = 4;
 public static final int c7 = 13;
 public static final int c8 = 22;
 public static final int c9 = 6;

 public static final int d = 2;
 public static final int d0 = 3;
 public static final int d1 = 34;
 public static final int d2 = 1;
 public static final int d3 = 7;
 public static final int d4 = 2;
 public static final int d5 = 6;
 public static final int d6 = 5;
 public static final int d7 = 14;
 public static final int d8 = 23;
 public static final int d9 = 7;

 public static final int e = 3;
 public static final int e0 = 4;
 public static final int e1 = 35;
 public static final int e3 = 8;
 public static final int e4 = 3;
 public static final int e5 = 7;
 public static final int e6 = 6;
 public static final int e7 = 15;
 public static final int e8 = 24;

 public static final int f = 4;
 public static final int f0 = 5;
 public static final int f1 = 36;
 public static final int f2 = 0;
 public static final int f3 = 9;
 public static final int f5 = 8;
 public static final int f6 = 9;
 public static final int f7 = 16;
 public static final int f8 = 25;

 public static final int g = 5;
 public static final int g0 = 6;
 public static final int g1 = 37;
 public static final int g2 = 2;
 public static final int g3 = 10;
 public static final int g4 = 0;
 public static final int g5 = 9;
 public static final int g6 = 10;
 public static final int g7 = 17;
 public static final int g8 = 26;

 public static final int h = 6;
 public static final int h0 = 7;
 public static final int h1 = 39;
 public static final int h2 = 3;
 public static final int h3 = 11;
 public static final int h4 = 1;
 public static final int h5 = 10;
 public static final int h7 = 18;
 public static final int h8 = 27;

 public static final int i = 7;
 public static final int i0 = 8;
 public static final int i1 = 40;
 public static final int i2 = 4;
 public static final int i3 = 12;
 public static final int i5 = 11;
 public static final int i6 = 0;
 public static final int i7 = 19;
 public static final int i8 = 28;

 public static final int j0 = 9;
 public static final int j1 = 41;
 public static final int j2 = 5;
 public static final int j3 = 13;
 public static final int j4 = 0;
 public static final int j5 = 12;
 public static final int j6 = 2;
 public static final int j7 = 20;
 public static final int j8 = 29;

 public static final int k = 0;
 public static final int k0 = 10;
 public static final int k3 = 14;
 public static final int k4 = 1;
 public static final int k5 = 13;
 public static final int k6 = 3;
 public static final int k7 = 21;
 public static final int k8 = 30;

 public static final int l = 1;
 public static final int l0 = 11;
 public static final int l1 = 0;
 public static final int l2 = 0;
 public static final int l3 = 15;
 public static final int l5 = 14;
 public static final int l6 = 4;
 public static final int l7 = 22;
 public static final int l8 = 31;

 public static final int m = 2;
 public static final int m0 = 12;
 public static final int m1 = 1;
 public static final int m2 = 1;
 public static final int m3 = 16;
 public static final int m4 = 0;
 public static final int m5 = 15;
 public static final int m6 = 5;
 public static final int m7 = 23;
 public static final int m8 = 32;

 public static final int n0 = 13;
 public static final int n1 = 2;
 public static final int n3 = 19;
 public static final int n4 = 1;
 public static final int n5 = 16;
 public static final int n6 = 6;
 public static final int n7 = 24;
 public static final int n8 = 33;

 public static final int o = 0;
 public static final int o0 = 14;
 public static final int o1 = 3;
 public static final int o2 = 0;
 public static final int o3 = 20;
 public static final int o4 = 2;
 public static final int o5 = 17;
 public static final int o6 = 7;
 public static final int o7 = 25;
 public static final int o8 = 34;

 public static final int p = 1;
 public static final int p0 = 15;
 public static final int p1 = 4;
 public static final int p2 = 1;
 public static final int p5 = 18;
 public static final int p6 = 8;
 public static final int p8 = 35;

 public static final int q = 2;
 public static final int q0 = 16;
 public static final int q1 = 5;
 public static final int q2 = 2;
 public static final int q3 = 0;
 public static final int q4 = 0;
 public static final int q5 = 19;
 public static final int q6 = 9;
 public static final int q7 = 0;
 public static final int q8 = 36;

 public static final int r = 3;
 public static final int r0 = 17;
 public static final int r1 = 6;
 public static final int r2 = 3;
 public static final int r3 = 1;
 public static final int r4 = 1;
 public static final int r5 = 20;
 public static final int r6 = 10;
 public static final int r7 = 1;
 public static final int r8 = 37;

 public static final int s = 4;
 public static final int s2 = 4;
 public static final int s3 = 2;
 public static final int s4 = 2;
 public static final int s5 = 21;
 public static final int s6 = 11;
 public static final int s7 = 2;
 public static final int s8 = 38;

 public static final int t = 5;
 /**
  * t0 = 3 breaks the run a0 = 0 to r0 = 17 just above it, and v0 = 0 below begins a separate run
  * ending at z0 = 4. Values here follow no rule that can be read from the name, so look each one
  * up rather than inferring it from its neighbours.
  */
 public static final int t0 = 3;
 public static final int t1 = 0;
 public static final int t2 = 5;
 public static final int t5 = 22;
 public static final int t6 = 12;
 public static final int t7 = 3;
 public static final int t8 = 39;

 public static final int u = 6;
 public static final int u1 = 1;
 public static final int u2 = 6;
 public static final int u3 = 1;
 public static final int u4 = 0;
 public static final int u5 = 23;
 public static final int u6 = 13;
 public static final int u7 = 4;
 public static final int u8 = 40;

 public static final int v = 7;
 public static final int v0 = 0;
 public static final int v1 = 2;
 public static final int v2 = 7;
 public static final int v3 = 2;
 public static final int v4 = 1;
 public static final int v5 = 24;
 public static final int v6 = 14;
 public static final int v7 = 5;
 public static final int v8 = 41;

 public static final int w = 8;
 public static final int w0 = 1;
 public static final int w2 = 8;
 public static final int w3 = 3;
 public static final int w4 = 2;
 public static final int w5 = 25;
 public static final int w6 = 15;
 public static final int w7 = 6;
 public static final int w8 = 42;

 public static final int x = 9;
 public static final int x0 = 2;
 public static final int x1 = 0;
 public static final int x2 = 9;
 public static final int x3 = 4;
 public static final int x5 = 26;
 public static final int x6 = 16;
 public static final int x7 = 7;
 public static final int x8 = 43;

 public static final int y = 10;
 public static final int y0 = 3;
 public static final int y1 = 1;
 public static final int y2 = 10;
 public static final int y3 = 6;
 public static final int y4 = 0;
 /**
  * y5 = 29 follows x5 = 26. The lowercase 5-suffixed run from a5 = 3 skips 27 and 28, then
  * continues through z5 = 30 to A5 = 31.
  */
 public static final int y5 = 29;
 public static final int y6 = 17;
 public static final int y7 = 8;
 public static final int y8 = 44;

 public static final int z = 11;
 public static final int z0 = 4;
 public static final int z2 = 11;
 public static final int z3 = 7;
 public static final int z4 = 1;
 public static final int z5 = 30;
 public static final int z6 = 18;
 public static final int z7 = 9;
 public static final int z8 = 45;

 static {
  // Every array in this block lists its values in ascending order with no repeats, and the block
  // assigns each field exactly once. This first array has 8 entries, so its valid indexes are 0 to
  // 7. An index constant greater than 7 used against it would throw
  // ArrayIndexOutOfBoundsException.
  a = new int[]{16842964,16843919,16844096,2130968958,2130968987,2130969258,2130969259,2130969559};
  j = new int[]{2130969253,2130969254,2130969255};
  // 12 entries, so valid indexes run from 0 to 11.
  n = new int[]{2130968651,2130968661,2130968662,2130968664,2130968665,2130968666,2130969101,2130969102,2130969322,2130969385,2130969758,2130969759};
  A = new int[]{16843065,2130969091,2130969123,2130969335,2130969503,2130969505,2130969733,2130969736,2130969738};
  J = new int[]{2130968659,2130968958,2130969004,2130969005,2130969006,2130969007,2130969008,2130969094,2130969377,2130969399,2130969401,2130969402};
  W = new int[]{16843072,2130969139};
  Z = new int[]{16843039,16843040,16843840,2130968659,2130968673,2130968674,2130968675,2130968676,2130968677,2130968679,2130968680,2130968681,2130969079,2130969399,2130969401,2130969402,2130969405,2130969496,2130969499};
  s0 = new int[]{16843071,16843072,2130968717,2130968718,2130968719,2130968721,2130968722,2130968723,2130968859,2130968860,2130968862,2130968863,2130968865};
  // The second-longest array, with 42 entries and valid indexes 0 to 41.
  u0 = new int[]{16842804,16842901,16842904,16842923,16843039,16843087,16843237,2130968743,2130968744,2130968747,2130968748,2130968750,2130968751,2130968752,2130968754,2130968755,2130968756,2130968757,2130968758,2130968759,2130968760,2130968765,2130968766,2130968767,2130968769,2130968784,2130968785,2130968786,2130968787,2130968788,2130968789,2130968790,2130968976,2130969092,2130969105,2130969110,2130969473,2130969496,2130969499,2130969511,2130969666,2130969681};
  k1 = new int[]{2130968742,2130968761,2130968762,2130968763,2130969493,2130969522,2130969524};
  s1 = new int[]{2130969124,2130969126,2130969127};
  w1 = new int[]{2130968780,2130968783};
  z1 = new int[]{2130968781,2130969310,2130969494};
  D1 = new int[]{2130968795,2130968796,2130968797,2130968866,2130968989,2130968990,2130968991,2130968992,2130968993,2130968994,2130968995,2130968996,2130969003,2130969070,2130969326,2130969479,2130969481,2130969560,2130969706,2130969708,2130969709,2130969716,2130969720};
  b2 = new int[]{2130969183,2130969184};
  e2 = new int[]{2130968794,2130968958,2130968997,2130969092,2130969511,2130969520};
  k2 = new int[]{2130968671,2130968672};
  n2 = new int[]{16842766,2130968659,2130968660,2130968685,2130968958,2130968976,2130969009,2130969010,2130969092,2130969103,2130969324,2130969448,2130969473,2130969496,2130969499,2130969511,2130969753};
  // A single entry, equal to the first entry of k2. The two are separate array objects, so writing
  // to one does not change the other.
  D2 = new int[]{2130968671};
  F2 = new int[]{2130969156,2130969262};
  I2 = new int[]{16843017,16843264,2130969071};
  M2 = new int[]{2130969399,2130969401,2130969402,2130969405};
  Q2 = new int[]{2130969121,2130969125};
  // One entry, so 0 is its only valid index, and any nonzero index used with it would be out of
  // bounds.
  T2 = new int[]{16843296};
  V2 = new int[]{16842964,16843191,16843192,16843193,16843194,16843237,2130968659,2130968660,2130968875,2130968958,2130969104,2130969106,2130969107,2130969108,2130969111,2130969112,2130969473,2130969496,2130969499,2130969561,2130969562};
  p3 = new int[]{2130968741,2130969493,2130969524};
  t3 = new int[]{16843277,2130968900,2130968901,2130968902,2130968903,2130969384,2130969459,2130969786,2130969787,2130969788};
  C3 = new int[]{16843191,16843192,16843193,16843194,2130969137,2130969149,2130969150,2130969157,2130969158,2130969162};
  N3 = new int[]{16843237,2130968720,2130968743,2130968745,2130968746,2130968747,2130969473,2130969496,2130969499,2130969555,2130969561,2130969562};
  // Same two values, in the same order, as f4 below. They are distinct objects, so X3 == f4 is
  // false and a change to one is not reflected in the other.
  X3 = new int[]{2130968715,2130969754};
  a4 = new int[]{2130968923,2130968928,2130968929,2130968931};
  f4 = new int[]{2130968715,2130969754};
  // Its two values also appear side by side in several other arrays, such as Z, n2 and F7. x4
  // holds only the first of them.
  i4 = new int[]{2130969496,2130969499};
  l4 = new int[]{16843958,16844159,2130969261};
  p4 = new int[]{16842804,16844159,2130969261};
  t4 = new int[]{2130969377,2130969570,2130969707};
  x4 = new int[]{16843093,16843097,16843173,2130969281,2130969496};
  D4 = new int[]{2130968659,2130968958,2130969135,2130969136,2130969141,2130969142,2130969146,2130969147,2130969148,2130969160,2130969161,2130969162,2130969173,2130969330};
  S4 = new int[]{2130969085,2130969144,2130969331};
  // 34 entries with valid indexes 0 to 33, the third-longest array after F7 and u0.
  W4 = new int[]{16842931,16842964,16842973,16843039,2130968688,2130968928,2130968929,2130968947,2130968958,2130969085,2130969136,2130969138,2130969140,2130969141,2130969142,2130969143,2130969149,2130969150,2130969151,2130969152,2130969153,2130969154,2130969155,2130969159,2130969162,2130969163,2130969330,2130969496,2130969499,2130969564,2130969565,2130969566,2130969567,2130969728};
  // One entry, equal to the middle entry of z1.
  D5 = new int[]{2130969310};
  F5 = new int[]{2130969336,2130969757};
  I5 = new int[]{2130969130};
  K5 = new int[]{2130968678};
  M5 = new int[]{2130968870,2130968871,2130968872,2130968873,2130968874,2130968876,2130968877,2130968878,2130968879,2130968880};
  X5 = new int[]{2130968859,2130968860,2130968861,2130968862,2130968863,2130968864,2130968865,2130969496,2130969499,2130969561,2130969562};
  h6 = new int[]{16842766,16842788,16843078,16843486,16843487,2130969082,2130969083,2130969170,2130969171,2130969689,2130969690,2130969691,2130969692,2130969693,2130969697,2130969698,2130969699,2130969703,2130969733,2130969734,2130969735,2130969737};
  D6 = new int[]{16843039,2130968612,2130968634,2130968656,2130968659,2130968660,2130968958,2130969320};
  // One entry, equal to the last entry of both X3 and f4.
  M6 = new int[]{2130969754};
  // 26 entries, indexes 0 to 25. For entries 0 to 21, each value is the first value plus its
  // index. After that the values step by 2, 2, 1 and 1, so index 22 holds 2130969612, which is the
  // first value plus 23, and the plus-index rule no longer holds.
  O6 = new int[]{2130969589,2130969590,2130969591,2130969592,2130969593,2130969594,2130969595,2130969596,2130969597,2130969598,2130969599,2130969600,2130969601,2130969602,2130969603,2130969604,2130969605,2130969606,2130969607,2130969608,2130969609,2130969610,2130969612,2130969614,2130969615,2130969616};
  p7 = new int[]{16842901,16842902,16842903,16842904,16842906,16842907,16843105,16843106,16843107,16843108,16843692,16844165,2130969058,2130969068,2130969621,2130969676};
  D7 = new int[]{2130969671};
  // The longest array, at 65 entries with indexes 0 to 64. The largest index constant in the
  // class, Q8 = 64, is in range for this array and for no other.
  F7 = new int[]{16842766,16842906,16843039,16843071,16843088,2130968692,2130968693,2130968694,2130968695,2130968696,2130968697,2130968698,2130968699,2130968700,2130968701,2130968702,2130968881,2130968882,2130968883,2130968884,2130968885,2130968886,2130968968,2130968969,2130968970,2130968971,2130968972,2130968973,2130968979,2130968980,2130968981,2130968982,2130968983,2130968984,2130968985,2130968988,2130969087,2130969088,2130969089,2130969090,2130969095,2130969096,2130969097,2130969098,2130969409,2130969410,2130969411,2130969412,2130969413,2130969424,2130969425,2130969426,2130969444,2130969445,2130969446,2130969496,2130969499,2130969547,2130969548,2130969549,2130969550,2130969551,2130969574,2130969575,2130969576};
  R8 = new int[]{16842804,2130968974,2130968975};
  // The last assignment in the block. Once it runs, all 55 array fields are set and class
  // initialization is complete.
  V8 = new int[]{16842804,16842904,16842965,16842998,16843071,16843072,16843087,2130968659};
 }
}

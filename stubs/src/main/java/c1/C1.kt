// Stand-ins for two Compose value types (obfuscated c1.e3_2, c1.g0_2) the material defaults hold.
package c1

class e3_2

class g0_2

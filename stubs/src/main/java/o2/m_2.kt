// Stand-in for a Compose value type (obfuscated o2.m_2) a material default holds.
package o2

class m_2

// Stands in for Material's Chip.ChipTouchHelper (R8 name kept): q is its chip.
package x1

import S.b_2
import com.google.android.material.chip.Chip

class c(@JvmField val q: Chip) : b_2(q)

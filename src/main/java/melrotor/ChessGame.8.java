package melrotor;

// Move generator for the chess game: it fills a list of candidate destination squares
// for the piece on the selected square, covering pawns, knights, sliding pieces, kings
// and castling.
public class ChessGame extends GameBase {
    /**
     * Column of the selected square; siray2 is its row. Both are static, so every ChessGame
     * instance shares them, and generateMoves copies them once at the start.
     */
    public static int sirax2=0;
    public static int siray2=0;

    /**
     * generateMoves compares siraningame with insankim to choose which set of piece codes to move.
     * Both start at 1, so the odd-code branch runs until one of them changes.
     */
    public static int siraningame = 1;
    public static int insankim = 1;
    /**
     * These flags are static and shared by all instances. In generateMoves they are read only to
     * allow or block castling.
     */
    public static boolean sahmatlendi=false;
    public static boolean matlendi = false;
    public static boolean rafsiyah = false;
    public static boolean shsiyah =false;
    public static boolean kulltansiyah =false;
    public static boolean atsiyah1=false;
    // Candidate squares as {column, row}; entry 0 is the selected square itself.
    int[][] s = new int[22][2];

    public static boolean rok = false;
    protected String[] secenekler = {
            "Ses Kapali",
            "Ses Acik"
    };

	// Odd piece codes move when siraningame equals insankim, even ones otherwise.
	protected void generateMoves() {
		// h is the next free index in s. Every case resets it to 1 so entry 0 keeps the selected
		// square.
		int h = 0;
		int sira_x = sirax2;
		int sira_y = siray2;
		resetKillerMoves();
		// Entry 0 is written before the switch so it holds the selection even when no case
		// matches.
		s[0][0] = sirax2;
		s[0][1] = siray2;
		
		// Any code without a case here, including an empty square (0), matches nothing. h then
		// stays 0 and only entry 0 is written.
		if (siraningame == insankim) {
		switch (x[sira_y][sira_x]) {
		case 1:
			
			h = 1;
			
			// This side's pawns advance toward row 0, one row per step, and only onto an empty
			// square.
			if (isInsideBoard( sira_y - 1, sira_x) && x[sira_y - 1][sira_x] == 0) {
				s[h][0] = sira_x;
				s[h][1] = sira_y - 1;
				h++;
			}
			
			// The two-square advance is allowed only from row 6, and only when both the passed
			// square and the landing square are empty.
			if (isInsideBoard( sira_y - 2, sira_x) && x[sira_y - 2][sira_x] == 0 && x[sira_y - 1][sira_x] == 0 && sira_y == 6) {
				s[h][0] = sira_x;
				s[h][1] = sira_y - 2;
				h++;
			}
			
			// A diagonal step is a capture only: the square must hold a non-zero even code, so an
			// empty diagonal square is never offered.
			if (isInsideBoard( sira_y - 1, sira_x + 1) && x[sira_y - 1][sira_x + 1] % 2 == 0 && x[sira_y - 1][sira_x + 1] != 0) {
				s[h][0] = sira_x + 1;
				s[h][1] = sira_y - 1;
				h++;
			}
			
			if (isInsideBoard( sira_y - 1, sira_x - 1) && x[sira_y - 1][sira_x - 1] % 2 == 0 && x[sira_y - 1][sira_x - 1] != 0) {
				s[h][0] = sira_x - 1;
				s[h][1] = sira_y - 1;
				h++;
			}
			break;
		case 3:
			
			h = 1;
			
			// Eight offsets of (±2 rows, ±1 column) and (±1 row, ±2 columns). Each target must be
			// empty or hold an even code.
			if (isInsideBoard( sira_y - 2, sira_x - 1) && x[sira_y - 2][sira_x - 1] % 2 == 0) {
				s[h][0] = sira_x - 1;
				s[h][1] = sira_y - 2;
				h++;
			}
			
			if (isInsideBoard( sira_y - 2, sira_x + 1) && x[sira_y - 2][sira_x + 1] % 2 == 0) {
				s[h][0] = sira_x + 1;
				s[h][1] = sira_y - 2;
				h++;
			}
			
			if (isInsideBoard( sira_y - 1, sira_x - 2) && x[sira_y - 1][sira_x - 2] % 2 == 0) {
				s[h][0] = sira_x - 2;
				s[h][1] = sira_y - 1;
				h++;
			}
			
			if (isInsideBoard( sira_y - 1, sira_x + 2) && x[sira_y - 1][sira_x + 2] % 2 == 0) {
				s[h][0] = sira_x + 2;
				s[h][1] = sira_y - 1;
				h++;
			}
			
			if (isInsideBoard( sira_y + 2, sira_x - 1) && x[sira_y + 2][sira_x - 1] % 2 == 0) {
				s[h][0] = sira_x - 1;
				s[h][1] = sira_y + 2;
				h++;
			}
			
			if (isInsideBoard( sira_y + 2, sira_x + 1) && x[sira_y + 2][sira_x + 1] % 2 == 0) {
				s[h][0] = sira_x + 1;
				s[h][1] = sira_y + 2;
				h++;
			}
			
			if (isInsideBoard( sira_y + 1, sira_x - 2) && x[sira_y + 1][sira_x - 2] % 2 == 0) {
				s[h][0] = sira_x - 2;
				s[h][1] = sira_y + 1;
				h++;
			}
			
			if (isInsideBoard( sira_y + 1, sira_x + 2) && x[sira_y + 1][sira_x + 2] % 2 == 0) {
				s[h][0] = sira_x + 2;
				s[h][1] = sira_y + 1;
				h++;
			}
			break;

		case 5:
			
			h = 1;
			
			// Both loops have empty update clauses: i and j step together inside the inner loop,
			// and a stop sets both to their sentinel so the outer loop ends too. From row 2,
			// column 5 this visits (1,4) and (0,3); the next step makes i -1, j is forced to -1
			// and both loops exit.
			for (int i = sira_y; i > -1;) {
				for (int j = sira_x; j > -1;) {
					i--;
					j--;
					// One index can pass the edge before the other, e.g. i becomes 7 while j
					// becomes -1. So the square is checked before x is indexed.
					if (isInsideBoard( i, j)) {
					if (x[i][j] % 2 == 0) {
						s[h][0] = j;
						s[h][1] = i;
						h++;
						// An even code counts as a target, but the ray goes on only past an empty
						// square (0). A non-zero even code is added as a capture and ends the ray;
						// an odd code ends it without being added.
						if (x[i][j] != 0) {
							i = -1;
							j = -1;
						}
					} else {
						i = -1;
						j = -1;
					}
					}
					if (j == -1)
						i = -1;
					if (i == -1)
						j = -1;
				}
			}
			
			for (int i = sira_y; i > -1;) {
				for (int j = sira_x; j < 8;) {
					i--;
					j++;
					if (isInsideBoard( i, j)) {
					if (x[i][j] % 2 == 0) {
						s[h][0] = j;
						s[h][1] = i;
						h++;
						if (x[i][j] != 0) {
							i = -1;
							j = 8;
						}
					} else {
						i = -1;
						j = 8;
					}
					}
					if (j == 8)
						i = -1;
					if (i == -1)
						j = 8;
				}
			}
			
			for (int i = sira_y; i < 8;) {
				for (int j = sira_x; j > -1;) {
					i++;
					j--;
					if (isInsideBoard( i, j)) {
					if (x[i][j] % 2 == 0) {
						s[h][0] = j;
						s[h][1] = i;
						h++;
						if (x[i][j] != 0) {
							i = 8;
							j = -1;
						}
					} else {
						i = 8;
						j = -1;
					}
					}
					if (j == -1)
						i = 8;
					if (i == 8)
						j = -1;
				}
			}
			
			for (int i = sira_y; i < 8;) {
				for (int j = sira_x; j < 8;) {
					i++;
					j++;
					if (isInsideBoard( i, j)) {
					if (x[i][j] % 2 == 0) {
						s[h][0] = j;
						s[h][1] = i;
						h++;
						if (x[i][j] != 0) {
							i = 8;
							j = 8;
						}
					} else {
						i = 8;
						j = 8;
					}
					}
					if (j == 8)
						i = 8;
					if (i == 8)
						j = 8;
				}
			}
			break;
		case 7:
		// Codes 7 and 13 share the same four straight rays.
		case 13:
			
			h = 1;
			// y2 holds the column and x2 the row. x[i][y2] therefore walks along the column, and
			// x[x2][j] along the row.
			int y2 = sira_x, x2 = sira_y;
			for (int i = sira_y; i < 8;) {
				i++;
				if (isInsideBoard( i, y2)) {
				// An odd code on the next square ends the ray by pushing i to 8 without adding it.
				// Walking off the board ends it through the loop condition.
				if (x[i][y2] % 2 == 0) {
					s[h][0] = y2;
					s[h][1] = i;
					h++;
					// break leaves only this direction's loop. The remaining directions still run
					// and keep appending at h.
					if (x[i][y2] != 0)
						break;
				} else
					i = 8;
				}
			}
			for (int i = sira_y; i > -1;) {
				i--;
				if (isInsideBoard( i, y2)) {
				if (x[i][y2] % 2 == 0) {
					s[h][0] = y2;
					s[h][1] = i;
					h++;
					if (x[i][y2] != 0)
						break;
				} else
					i = -1;
				}
			}
			for (int j = sira_x; j < 8;) {
				j++;
				if (isInsideBoard( x2, j)) {
				if (x[x2][j] % 2 == 0) {
					s[h][0] = j;
					s[h][1] = x2;
					h++;
					if (x[x2][j] != 0)
						break;
				} else
					j = 8;
				}
			}
			for (int j = sira_x; j > -1;) {
				j--;
				if (isInsideBoard( x2, j)) {
				if (x[x2][j] % 2 == 0) {
					s[h][0] = j;
					s[h][1] = x2;
					h++;
					if (x[x2][j] != 0)
						break;
				} else
					j = -1;
				}
			}
			break;
		case 9:
			
			h = 1;
			
			for (int i = sira_y; i > -1;) {
				for (int j = sira_x; j > -1;) {
					i--;
					j--;
					if (isInsideBoard( i, j)) {
					if (x[i][j] % 2 == 0) {
						s[h][0] = j;
						s[h][1] = i;
						h++;
						if (x[i][j] != 0) {
							i = -1;
							j = -1;
						}
					} else {
						i = -1;
						j = -1;
					}
					}
					if (j == -1)
						i = -1;
					if (i == -1)
						j = -1;
				}
			}
			
			for (int i = sira_y; i > -1;) {
				for (int j = sira_x; j < 8;) {
					i--;
					j++;
					if (isInsideBoard( i, j)) {
					if (x[i][j] % 2 == 0) {
						s[h][0] = j;
						s[h][1] = i;
						h++;
						if (x[i][j] != 0) {
							i = -1;
							j = 8;
						}
					} else {
						i = -1;
						j = 8;
					}
					}
					if (j == 8)
						i = -1;
					if (i == -1)
						j = 8;
				}
			}
			
			for (int i = sira_y; i < 8;) {
				for (int j = sira_x; j > -1;) {
					i++;
					j--;
					if (isInsideBoard( i, j)) {
					if (x[i][j] % 2 == 0) {
						s[h][0] = j;
						s[h][1] = i;
						h++;
						if (x[i][j] != 0) {
							i = 8;
							j = -1;
						}
					} else {
						i = 8;
						j = -1;
					}
					}
					if (j == -1)
						i = 8;
					if (i == 8)
						j = -1;
				}
			}
			
			for (int i = sira_y; i < 8;) {
				for (int j = sira_x; j < 8;) {
					i++;
					j++;
					if (isInsideBoard( i, j)) {
					if (x[i][j] % 2 == 0) {
						s[h][0] = j;
						s[h][1] = i;
						h++;
						if (x[i][j] != 0) {
							i = 8;
							j = 8;
						}
					} else {
						i = 8;
						j = 8;
					}
					}
					if (j == 8)
						i = 8;
					if (i == 8)
						j = 8;
				}
			}
			
			// y2 and x2 were declared under case 7, and a switch shares one scope. They are
			// visible here, but their initializer does not run when control jumps to this case, so
			// they must be assigned again.
			y2 = sira_x;
			x2 = sira_y;
			for (int i = sira_y; i < 8;) {
				i++;
				if (isInsideBoard( i, y2)) {
				if (x[i][y2] % 2 == 0) {
					s[h][0] = y2;
					s[h][1] = i;
					h++;
					if (x[i][y2] != 0)
						break;
				} else
					i = 8;
				}
			}
			for (int i = sira_y; i > -1;) {
				i--;
				if (isInsideBoard( i, y2)) {
				if (x[i][y2] % 2 == 0) {
					s[h][0] = y2;
					s[h][1] = i;
					h++;
					if (x[i][y2] != 0)
						break;
				} else
					i = -1;
				}
			}
			for (int j = sira_x; j < 8;) {
				j++;
				if (isInsideBoard( x2, j)) {
				if (x[x2][j] % 2 == 0) {
					s[h][0] = j;
					s[h][1] = x2;
					h++;
					if (x[x2][j] != 0)
						break;
				} else
					j = 8;
				}
			}
			for (int j = sira_x; j > -1;) {
				j--;
				if (isInsideBoard( x2, j)) {
				if (x[x2][j] % 2 == 0) {
					s[h][0] = j;
					s[h][1] = x2;
					h++;
					if (x[x2][j] != 0)
						break;
				} else
					j = -1;
				}
			}
			break;
		case 11:
			h = 1;
			
			// One step to each of the eight neighbours, onto an empty square or an even code.
			if (isInsideBoard( sira_y - 1, sira_x - 1) && x[sira_y - 1][sira_x - 1] % 2 == 0) {
				s[h][0] = sira_x - 1;
				s[h][1] = sira_y - 1;
				h++;
			}
			
			if (isInsideBoard( sira_y - 1, sira_x + 1) && x[sira_y - 1][sira_x + 1] % 2 == 0) {
				s[h][0] = sira_x + 1;
				s[h][1] = sira_y - 1;
				h++;
			}
			
			if (isInsideBoard( sira_y - 1, sira_x) && x[sira_y - 1][sira_x] % 2 == 0) {
				s[h][0] = sira_x;
				s[h][1] = sira_y - 1;
				h++;
			}
			
			if (isInsideBoard( sira_y + 1, sira_x) && x[sira_y + 1][sira_x] % 2 == 0) {
				s[h][0] = sira_x;
				s[h][1] = sira_y + 1;
				h++;
			}
			
			if (isInsideBoard( sira_y, sira_x - 1) && x[sira_y][sira_x - 1] % 2 == 0) {
				s[h][0] = sira_x - 1;
				s[h][1] = sira_y;
				h++;
			}
			
			if (isInsideBoard( sira_y, sira_x + 1) && x[sira_y][sira_x + 1] % 2 == 0) {
				s[h][0] = sira_x + 1;
				s[h][1] = sira_y;
				h++;
			}
			
			if (isInsideBoard( sira_y + 1, sira_x - 1) && x[sira_y + 1][sira_x - 1] % 2 == 0) {
				s[h][0] = sira_x - 1;
				s[h][1] = sira_y + 1;
				h++;
			}
			
			if (isInsideBoard( sira_y + 1, sira_x + 1) && x[sira_y + 1][sira_x + 1] % 2 == 0) {
				s[h][0] = sira_x + 1;
				s[h][1] = sira_y + 1;
				h++;
			}
			
			// castling towards the higher columns
			if (matlendi == false && atsiyah1 == false && y[sira_y][sira_x] == 0 && x[sira_y][sira_x + 1] == 0
					&& x[sira_y][sira_x + 2] == 0 && y[sira_y][sira_x + 1] == 0 && y[sira_y][sira_x + 2] == 0) {
				// The king is offered the square two columns over, e.g. column 4 to column 6.
				// Columns 5 and 6 must be empty in x and zero in y, y must be zero on the king's
				// square, and matlendi and atsiyah1 must both be false.
				s[h][0] = sira_x + 2;
				s[h][1] = sira_y;
				h++;
			}
			
			// castling towards the lower columns
			if (sahmatlendi == false && atsiyah1 == false && y[sira_y][sira_x] == 0 && x[sira_y][sira_x - 1] == 0
					&& x[sira_y][sira_x - 2] == 0 && x[sira_y][sira_x - 3] == 0 && y[sira_y][sira_x - 1] == 0
					&& y[sira_y][sira_x - 2] == 0 && y[sira_y][sira_x - 3] == 0) {
				// Lands two columns lower, e.g. column 4 to column 2. Columns 3, 2 and 1 must all
				// be empty in x and zero in y, and sahmatlendi and atsiyah1 must both be false.
				s[h][0] = sira_x - 2;
				s[h][1] = sira_y;
				h++;
			}
			break;
		}
	
	}
	else{
	switch (x[sira_y][sira_x]) {
	case 2:
		
		h = 1;
		
		// This side mirrors the other: pawns advance toward row 7.
		if (isInsideBoard( sira_y + 1, sira_x) && x[sira_y + 1][sira_x] == 0) {
			s[h][0] = sira_x;
			s[h][1] = sira_y + 1;
			h++;
		}
		
		// The two-square advance is allowed only from row 1, with both squares empty.
		if (isInsideBoard( sira_y + 2, sira_x) && x[sira_y + 2][sira_x] == 0 && x[sira_y + 1][sira_x] == 0 && sira_y == 1) {
			s[h][0] = sira_x;
			s[h][1] = sira_y + 2;
			h++;
		}
		
		// % 2 == 1 already excludes empty squares, so diagonal steps here are captures only
		// without a separate zero test.
		if (isInsideBoard( sira_y + 1, sira_x + 1) && x[sira_y + 1][sira_x + 1] % 2 == 1) {
			s[h][0] = sira_x + 1;
			s[h][1] = sira_y + 1;
			h++;
		}
		
		if (isInsideBoard( sira_y + 1, sira_x - 1) && x[sira_y + 1][sira_x - 1] % 2 == 1) {
			s[h][0] = sira_x - 1;
			s[h][1] = sira_y + 1;
			h++;
		}
		break;
	case 4:
		
		h = 1;
		
		// For this side a target must be empty or hold an odd code. The zero test is needed
		// because 0 % 2 is 0.
		if (isInsideBoard( sira_y - 2, sira_x - 1) && (x[sira_y - 2][sira_x - 1] == 0 || x[sira_y - 2][sira_x - 1] % 2 == 1)) {
			s[h][0] = sira_x - 1;
			s[h][1] = sira_y - 2;
			h++;
		}
		
		if (isInsideBoard( sira_y - 2, sira_x + 1) && (x[sira_y - 2][sira_x + 1] == 0 || x[sira_y - 2][sira_x + 1] % 2 == 1)) {
			s[h][0] = sira_x + 1;
			s[h][1] = sira_y - 2;
			h++;
		}
		
		if (isInsideBoard( sira_y - 1, sira_x - 2) && (x[sira_y - 1][sira_x - 2] == 0 || x[sira_y - 1][sira_x - 2] % 2 == 1)) {
			s[h][0] = sira_x - 2;
			s[h][1] = sira_y - 1;
			h++;
		}
		
		if (isInsideBoard( sira_y - 1, sira_x + 2) && (x[sira_y - 1][sira_x + 2] == 0 || x[sira_y - 1][sira_x + 2] % 2 == 1)) {
			s[h][0] = sira_x + 2;
			s[h][1] = sira_y - 1;
			h++;
		}
		
		if (isInsideBoard( sira_y + 2, sira_x - 1) && (x[sira_y + 2][sira_x - 1] == 0 || x[sira_y + 2][sira_x - 1] % 2 == 1)) {
			s[h][0] = sira_x - 1;
			s[h][1] = sira_y + 2;
			h++;
		}
		
		if (isInsideBoard( sira_y + 2, sira_x + 1) && (x[sira_y + 2][sira_x + 1] == 0 || x[sira_y + 2][sira_x + 1] % 2 == 1)) {
			s[h][0] = sira_x + 1;
			s[h][1] = sira_y + 2;
			h++;
		}
		
		if (isInsideBoard( sira_y + 1, sira_x - 2) && (x[sira_y + 1][sira_x - 2] == 0 || x[sira_y + 1][sira_x - 2] % 2 == 1)) {
			s[h][0] = sira_x - 2;
			s[h][1] = sira_y + 1;
			h++;
		}
		
		if (isInsideBoard( sira_y + 1, sira_x + 2) && (x[sira_y + 1][sira_x + 2] == 0 || x[sira_y + 1][sira_x + 2] % 2 == 1)) {
			s[h][0] = sira_x + 2;
			s[h][1] = sira_y + 1;
			h++;
		}
		break;

	case 6:
		
		h = 1;
		
		for (int i = sira_y; i > -1;) {
			for (int j = sira_x; j > -1;) {
				i--;
				j--;
				if (isInsideBoard( i, j)) {
				// Zero is even, so empty squares need their own test here. An odd code is added as
				// a capture and ends the ray; a non-zero even code falls to the else branch and
				// ends it unadded.
				if (x[i][j] == 0 || x[i][j] % 2 == 1) {
					s[h][0] = j;
					s[h][1] = i;
					h++;
					if (x[i][j] % 2 == 1) {
						i = -1;
						j = -1;
					}
				} else {
					i = -1;
					j = -1;
				}
				}
				if (j == -1)
					i = -1;
				if (i == -1)
					j = -1;
			}
		}
		
		for (int i = sira_y; i > -1;) {
			for (int j = sira_x; j < 8;) {
				i--;
				j++;
				if (isInsideBoard( i, j)) {
				if (x[i][j] == 0 || x[i][j] % 2 == 1) {
					s[h][0] = j;
					s[h][1] = i;
					h++;
					if (x[i][j] % 2 == 1) {
						i = -1;
						j = 8;
					}
				} else {
					i = -1;
					j = 8;
				}
				}
				if (j == 8)
					i = -1;
				if (i == -1)
					j = 8;
			}
		}
		
		for (int i = sira_y; i < 8;) {
			for (int j = sira_x; j > -1;) {
				i++;
				j--;
				if (isInsideBoard( i, j)) {
				if (x[i][j] == 0 || x[i][j] % 2 == 1) {
					s[h][0] = j;
					s[h][1] = i;
					h++;
					if (x[i][j] % 2 == 1) {
						i = 8;
						j = -1;
					}
				} else {
					i = 8;
					j = -1;
				}
				}
				if (j == -1)
					i = 8;
				if (i == 8)
					j = -1;
			}
		}
		
		for (int i = sira_y; i < 8;) {
			for (int j = sira_x; j < 8;) {
				i++;
				j++;
				if (isInsideBoard( i, j)) {
				if (x[i][j] == 0 || x[i][j] % 2 == 1) {
					s[h][0] = j;
					s[h][1] = i;
					h++;
					if (x[i][j] % 2 == 1) {
						i = 8;
						j = 8;
					}
				} else {
					i = 8;
					j = 8;
				}
				}
				if (j == 8)
					i = 8;
				if (i == 8)
					j = 8;
			}
		}
		break;
	case 8:
	// Codes 8 and 14 share the same four straight rays.
	case 14:
		
		h = 1;
		int y2 = sira_x, x2 = sira_y;
		for (int i = sira_y; i < 8;) {
			i++;
			if (isInsideBoard( i, y2)) {
			if (x[i][y2] == 0 || x[i][y2] % 2 == 1) {
				s[h][0] = y2;
				s[h][1] = i;
				h++;
				if (x[i][y2] % 2 == 1)
					break;
			} else
				i = 8;
			}
		}
		for (int i = sira_y; i > -1;) {
			i--;
			if (isInsideBoard( i, y2)) {
			if (x[i][y2] == 0 || x[i][y2] % 2 == 1) {
				s[h][0] = y2;
				s[h][1] = i;
				h++;
				if (x[i][y2] % 2 == 1)
					break;
			} else
				i = -1;
			}
		}
		for (int j = sira_x; j < 8;) {
			j++;
			if (isInsideBoard( x2, j)) {
			if (x[x2][j] == 0 || x[x2][j] % 2 == 1) {
				s[h][0] = j;
				s[h][1] = x2;
				h++;
				if (x[x2][j] % 2 == 1)
					break;
			} else
				j = 8;
			}
		}
		for (int j = sira_x; j > -1;) {
			j--;
			if (isInsideBoard( x2, j)) {
			if (x[x2][j] == 0 || x[x2][j] % 2 == 1) {
				s[h][0] = j;
				s[h][1] = x2;
				h++;
				if (x[x2][j] % 2 == 1)
					break;
			} else
				j = -1;
			}
		}
		break;
	case 10:
		
		h = 1;
		
		for (int i = sira_y; i > -1;) {
			for (int j = sira_x; j > -1;) {
				i--;
				j--;
				if (isInsideBoard( i, j)) {
				if (x[i][j] == 0 || x[i][j] % 2 == 1) {
					s[h][0] = j;
					s[h][1] = i;
					h++;
					if (x[i][j] % 2 == 1) {
						i = -1;
						j = -1;
					}
				} else {
					i = -1;
					j = -1;
				}
				}
				if (j == -1)
					i = -1;
				if (i == -1)
					j = -1;
			}
		}
		
		for (int i = sira_y; i > -1;) {
			for (int j = sira_x; j < 8;) {
				i--;
				j++;
				if (isInsideBoard( i, j)) {
				if (x[i][j] == 0 || x[i][j] % 2 == 1) {
					s[h][0] = j;
					s[h][1] = i;
					h++;
					if (x[i][j] % 2 == 1) {
						i = -1;
						j = 8;
					}
				} else {
					i = -1;
					j = 8;
				}
				}
				if (j == 8)
					i = -1;
				if (i == -1)
					j = 8;
			}
		}
		
		for (int i = sira_y; i < 8;) {
			for (int j = sira_x; j > -1;) {
				i++;
				j--;
				if (isInsideBoard( i, j)) {
				if (x[i][j] == 0 || x[i][j] % 2 == 1) {
					s[h][0] = j;
					s[h][1] = i;
					h++;
					if (x[i][j] % 2 == 1) {
						i = 8;
						j = -1;
					}
				} else {
					i = 8;
					j = -1;
				}
				}
				if (j == -1)
					i = 8;
				if (i == 8)
					j = -1;
			}
		}
		
		for (int i = sira_y; i < 8;) {
			for (int j = sira_x; j < 8;) {
				i++;
				j++;
				if (isInsideBoard( i, j)) {
				if (x[i][j] == 0 || x[i][j] % 2 == 1) {
					s[h][0] = j;
					s[h][1] = i;
					h++;
					if (x[i][j] % 2 == 1) {
						i = 8;
						j = 8;
					}
				} else {
					i = 8;
					j = 8;
				}
				}
				if (j == 8)
					i = 8;
				if (i == 8)
					j = 8;
			}
		}
		
		// Reassigned for the same reason: the declaration under case 8 is in scope, but its
		// initializer is skipped when entering this case.
		y2 = sira_x;
		x2 = sira_y;
		for (int i = sira_y; i < 8;) {
			i++;
			if (isInsideBoard( i, y2)) {
			if (x[i][y2] == 0 || x[i][y2] % 2 == 1) {
				s[h][0] = y2;
				s[h][1] = i;
				h++;
				if (x[i][y2] % 2 == 1)
					break;
			} else
				i = 8;
			}
		}
		for (int i = sira_y; i > -1;) {
			i--;
			if (isInsideBoard( i, y2)) {
			if (x[i][y2] == 0 || x[i][y2] % 2 == 1) {
				s[h][0] = y2;
				s[h][1] = i;
				h++;
				if (x[i][y2] % 2 == 1)
					break;
			} else
				i = -1;
			}
		}
		for (int j = sira_x; j < 8;) {
			j++;
			if (isInsideBoard( x2, j)) {
			if (x[x2][j] == 0 || x[x2][j] % 2 == 1) {
				s[h][0] = j;
				s[h][1] = x2;
				h++;
				if (x[x2][j] % 2 == 1)
					break;
			} else
				j = 8;
			}
		}
		for (int j = sira_x; j > -1;) {
			j--;
			if (isInsideBoard( x2, j)) {
			if (x[x2][j] == 0 || x[x2][j] % 2 == 1) {
				s[h][0] = j;
				s[h][1] = x2;
				h++;
				if (x[x2][j] % 2 == 1)
					break;
			} else
				j = -1;
			}
		}
		break;
	case 12:
		h = 1;
		
		if (isInsideBoard( sira_y - 1, sira_x - 1) && (x[sira_y - 1][sira_x - 1] == 0 || x[sira_y - 1][sira_x - 1] % 2 == 1)) {
			s[h][0] = sira_x - 1;
			s[h][1] = sira_y - 1;
			h++;
		}
		
		if (isInsideBoard( sira_y - 1, sira_x + 1) && (x[sira_y - 1][sira_x + 1] == 0 || x[sira_y - 1][sira_x + 1] % 2 == 1)) {
			s[h][0] = sira_x + 1;
			s[h][1] = sira_y - 1;
			h++;
		}
		
		if (isInsideBoard( sira_y - 1, sira_x) && (x[sira_y - 1][sira_x] == 0 || x[sira_y - 1][sira_x] % 2 == 1)) {
			s[h][0] = sira_x;
			s[h][1] = sira_y - 1;
			h++;
		}
		
		if (isInsideBoard( sira_y + 1, sira_x) && (x[sira_y + 1][sira_x] == 0 || x[sira_y + 1][sira_x] % 2 == 1)) {
			s[h][0] = sira_x;
			s[h][1] = sira_y + 1;
			h++;
		}
		
		if (isInsideBoard( sira_y, sira_x - 1) && (x[sira_y][sira_x - 1] == 0 || x[sira_y][sira_x - 1] % 2 == 1)) {
			s[h][0] = sira_x - 1;
			s[h][1] = sira_y;
			h++;
		}
		
		if (isInsideBoard( sira_y, sira_x + 1) && (x[sira_y][sira_x + 1] == 0 || x[sira_y][sira_x + 1] % 2 == 1)) {
			s[h][0] = sira_x + 1;
			s[h][1] = sira_y;
			h++;
		}
		
		if (isInsideBoard( sira_y + 1, sira_x - 1) && (x[sira_y + 1][sira_x - 1] == 0 || x[sira_y + 1][sira_x - 1] % 2 == 1)) {
			s[h][0] = sira_x - 1;
			s[h][1] = sira_y + 1;
			h++;
		}
		
		if (isInsideBoard( sira_y + 1, sira_x + 1) && (x[sira_y + 1][sira_x + 1] == 0 || x[sira_y + 1][sira_x + 1] % 2 == 1)) {
			s[h][0] = sira_x + 1;
			s[h][1] = sira_y + 1;
			h++;
		}
		
		// castling towards the higher columns
		if (shsiyah == false && kulltansiyah == false && y[sira_y][sira_x] == 0 && x[sira_y][sira_x + 1] == 0
				&& x[sira_y][sira_x + 2] == 0 && y[sira_y][sira_x + 1] == 0 && y[sira_y][sira_x + 2] == 0) {
			// Same landing rule as the odd side, gated here by shsiyah and kulltansiyah.
			s[h][0] = sira_x + 2;
			s[h][1] = sira_y;
			h++;
		}
		
		// castling towards the lower columns
		if (rafsiyah == false && kulltansiyah == false && y[sira_y][sira_x] == 0 && x[sira_y][sira_x - 1] == 0
				&& x[sira_y][sira_x - 2] == 0 && x[sira_y][sira_x - 3] == 0 && y[sira_y][sira_x - 1] == 0
				&& y[sira_y][sira_x - 2] == 0 && y[sira_y][sira_x - 3] == 0) {
			// Same three-square rule toward the lower columns, gated here by rafsiyah and
			// kulltansiyah.
			s[h][0] = sira_x - 2;
			s[h][1] = sira_y;
			h++;
		}
		break;
	}
	}
	}

}

/*
 * Builds constraints that put one chosen side of this helper at the extreme of the same side of
 * its children. d gathers each counted child's anchor for that side into n0 and links it to this
 * helper's anchor. U later resolves the side from the gathered anchors, and b adds the matching
 * relations to the solver it is given. m0 picks the side, and o0 decides whether children failing
 * c() are skipped.
 */
package t;

import java.util.ArrayList;

/**
 * Helper that places one side at the minimum or maximum of its children's anchors on that side.
 * The side is chosen by m0, an index into A: 0 = s_3, 1 = u, 2 = t_3, 3 = v.
 */
public class b_2 extends j_2 {

    /**
     * Valid values are 0 to 3; any other value makes U, b and d return early.
     */
    private int m0 = 0;
    /**
     * Filled by d and read by U, so U sees only the anchors gathered in the latest completed d
     * pass.
     */
    private ArrayList<m_2> n0 = new ArrayList<>(4);
    private boolean o0 = true;

    /**
     * Sets whether all children are taken into account, not only those passing c().
     *
     * @param o0 flag indicating whether all children are included
     */
    public void K0(boolean o0) {
        this.o0 = o0;
    }

    /**
     * Sets the side index (into A) this helper resolves
     *
     * @param m0 the side index
     */
    public void L0(int m0) {
        this.m0 = m0;
    }

    /**
     * Resets the widget and clears the collected child anchors.
     */
    @Override
    public void S() {
        // n0 is emptied after the base reset so that U cannot use anchors gathered before it.
        super.S();
        n0.clear();
    }

    /**
     * Resolves the side from the collected child anchors, taking the minimum for 0/2 and the maximum for 1/3
     */
    @Override
    public void U() {
        m_2 anchor;
        float value;
        m_2 targetAnchor = null;
        switch (m0) {
            case 0:
                anchor = s_3.f();
                // Starting at Float.MAX_VALUE lets the first offset win the minimum; the maximum
                // sides start at 0, so their offsets are compared against zero.
                value = Float.MAX_VALUE;
                break;
            case 1:
                anchor = u.f();
                value = 0;
                break;
            case 2:
                anchor = t_3.f();
                value = Float.MAX_VALUE;
                break;
            case 3:
                anchor = v.f();
                value = 0;
                break;
            default:
                return;
        }

        // If n0 is empty, targetAnchor stays null and value keeps its start value when both are
        // assigned below.
        int count = n0.size();
        for (int i = 0; i < count; i++) {
            m_2 groupAnchor = n0.get(i);
            // Every gathered anchor must have b equal to 1; one that does not ends the method
            // before any anchor is changed.
            if (groupAnchor.b != 1) {
                return;
            }
            // Example for m0 0 with offsets 12, 4 and 9: value goes from MAX_VALUE to 12, then to
            // 4, and targetAnchor ends as the f of the anchor holding 4.
            if (m0 == 0 || m0 == 2) {
                if (groupAnchor.g < value) {
                    value = groupAnchor.g;
                    targetAnchor = groupAnchor.f;
                }
            } else {
                if (groupAnchor.g > value) {
                    value = groupAnchor.g;
                    targetAnchor = groupAnchor.f;
                }
            }
        }
        s.e_2.x();
        anchor.f = targetAnchor;
        anchor.g = value;
        anchor.b();
        // The opposite side of the same pair is then set through l with the same target and
        // offset.
        switch (m0) {
            case 0:
                u.f().l(targetAnchor, value);
                break;
            case 1:
                s_3.f().l(targetAnchor, value);
                break;
            case 2:
                v.f().l(targetAnchor, value);
                break;
            case 3:
                t_3.f().l(targetAnchor, value);
                break;
            default:
                return;
        }
    }

    @Override
    public void b(s.e_2 system) {
        // A is refilled so that index m0 matches the side set in L0, and every side gets a solver
        // variable from r even when m0 is out of range.
        A[0] = s_3;
        A[2] = t_3;
        A[1] = u;
        A[3] = v;
        for (int i = 0; i < A.length; i++) {
            A[i].i = system.r(A[i]);
        }
        if (m0 < 0 || m0 >= 4) {
            return;
        }
        e_2 anchor = A[m0];

        // Sides 0 and 1 test children with s(), sides 2 and 3 with B(); the first counted child
        // reporting MATCH_CONSTRAINT ends the scan.
        boolean hasMatchConstraintWidgets = false;
        for (int i = 0; i < l0; i++) {
            f_2 widget = k0[i];
            if (!o0 && !widget.c()) {
                continue;
            }
            if ((m0 == 0 || m0 == 1)
                    && widget.s() == f_2.b_2.MATCH_CONSTRAINT) {
                hasMatchConstraintWidgets = true;
                break;
            }
            if ((m0 == 2 || m0 == 3)
                    && widget.B() == f_2.b_2.MATCH_CONSTRAINT) {
                hasMatchConstraintWidgets = true;
                break;
            }
        }
        boolean needsEqualityConstraints = hasMatchConstraintWidgets;
        // && binds tighter than ||, so this reads as (side 0 or 1 and u().s() is WRAP_CONTENT) or
        // (side 2 or 3 and u().B() is WRAP_CONTENT); either case clears the flag even when a child
        // matched.
        if ((m0 == 0 || m0 == 1)
                && u().s() == f_2.b_2.WRAP_CONTENT
                || (m0 == 2 || m0 == 3)
                && u().B() == f_2.b_2.WRAP_CONTENT) {
            needsEqualityConstraints = false;
        }
        for (int i = 0; i < l0; i++) {
            f_2 widget = k0[i];
            if (!o0 && !widget.c()) {
                continue;
            }
            // Each counted child's anchor at index m0 has its solver variable stored back in i,
            // then is related to this helper's variable with j for sides 0 and 2 or h for sides 1
            // and 3, both passing the flag.
            s.i_2 target = system.r(widget.A[m0]);
            widget.A[m0].i = target;
            if (m0 == 0 || m0 == 2) {
                system.j(anchor.i, target, needsEqualityConstraints);
            } else {
                system.h(anchor.i, target, needsEqualityConstraints);
            }
        }

        // Each side adds a relation with last argument 6 between the pair's two variables, plus
        // one with last argument 5 against a side of D only when the flag is off.
        if (m0 == 0) {
            system.e(u.i, s_3.i, 0, 6);
            if (!needsEqualityConstraints) {
                system.e(s_3.i, D.u.i, 0, 5);
            }
        } else if (m0 == 1) {
            system.e(s_3.i, u.i, 0, 6);
            if (!needsEqualityConstraints) {
                system.e(s_3.i, D.s_3.i, 0, 5);
            }
        } else if (m0 == 2) {
            system.e(v.i, t_3.i, 0, 6);
            if (!needsEqualityConstraints) {
                system.e(t_3.i, D.v.i, 0, 5);
            }
        } else if (m0 == 3) {
            system.e(t_3.i, v.i, 0, 6);
            if (!needsEqualityConstraints) {
                system.e(t_3.i, D.t_3.i, 0, 5);
            }
        }
    }

    /**
     * Collects the children's anchors on the chosen side and links them to this helper's anchor.
     *
     * @param pass the pass we are in
     */
    @Override
    public void d(int pass) {
        if (D == null) {
            return;
        }
        // The cast requires D to be a g_2; if X0(2) is false the pass ends with nothing gathered,
        // and n0 keeps its earlier contents.
        g_2 widgetContainer = (g_2) D;
        if (!widgetContainer.X0(2)) {
            return;
        }
        m_2 anchor = null;
        switch (m0) {
            case 0:
                anchor = s_3.f();
                break;
            case 1:
                anchor = u.f();
                break;
            case 2:
                anchor = t_3.f();
                break;
            case 3:
                anchor = v.f();
                break;
            default:
                return;
        }
        // p(5) is applied to the chosen anchor, and both sides of the other pair are cleared with
        // l(null, 0) before the children are linked.
        anchor.p(5);
        if (m0 == 0 || m0 == 1) {
            t_3.f().l(null, 0.0F);
            v.f().l(null, 0.0F);
        } else {
            s_3.f().l(null, 0.0F);
            u.f().l(null, 0.0F);
        }
        m_2 widgetAnchor = null;
        // Clearing first stops repeated passes from adding the same child anchors twice.
        n0.clear();
        for (int i = 0; i < l0; i++) {
            f_2 widget = k0[i];
            if (!o0 && !widget.c()) {
                continue;
            }
            switch (m0) {
                case 0:
                    widgetAnchor = widget.s_3.f();
                    break;
                case 1:
                    widgetAnchor = widget.u.f();
                    break;
                case 2:
                    widgetAnchor = widget.t_3.f();
                    break;
                case 3:
                    widgetAnchor = widget.v.f();
            }
            // Because m0 is 0 to 3 here, the switch always assigns, so each counted child adds its
            // own anchor and links it to this helper's anchor through a.
            if (widgetAnchor != null) {
                n0.add(widgetAnchor);
                widgetAnchor.a(anchor);
            }
        }
    }

    @Override
    public boolean c() {
        return true;
    }
}

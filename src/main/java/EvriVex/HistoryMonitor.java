package EvriVex;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

/**
 * History chart of one sensor panel (JFanPanel, JTempPanel, JVolPanel): every updateHistory
 * takes the panel's reading, and surf draws the last readings as a line over the panel's range
 * (reading plus offset against maxValue), with its high and low limits (-1: none).
 */
public class HistoryMonitor extends JPanel
{
    static final int SIZE = 100;

    Readable owner;
    float[] history = new float[SIZE];
    int count = 0;
    int next = 0;

    public JComponent surf = new JComponent()
    {
        protected void paintComponent(Graphics g)
        {
            paintHistory(g, getWidth(), getHeight());
        }
    };

    public HistoryMonitor(Readable owner)
    {
        this.owner = owner;
        setLayout(new BorderLayout());
        setBorder(new EtchedBorder());
        add(surf, BorderLayout.CENTER);
    }

    public void updateHistory()
    {
        synchronized (history)
        {
            history[next] = owner.getValue();
            next = (next + 1) % SIZE;
            if (count < SIZE)
                count++;
        }
        surf.repaint();
    }

    int y(float value, float max, float offset, int height)
    {
        float f = (max > 0) ? (value + offset) / max : 0;
        f = Math.max(0, Math.min(1, f));
        return height - 1 - Math.round(f * (height - 1));
    }

    void paintHistory(Graphics g, int width, int height)
    {
        float max = owner.maxValue();
        float offset = owner.getOffset();
        g.setColor(Color.black);
        g.fillRect(0, 0, width, height);
        g.setColor(new Color(0, 80, 0));
        for (int i = 1; i < 4; i++)
        {
            g.drawLine(0, height * i / 4, width, height * i / 4);
        }
        float high = owner.highLimit();
        float low = owner.lowLimit();
        g.setColor(Color.red);
        if (high != -1)
            g.drawLine(0, y(high, max, offset, height), width, y(high, max, offset, height));
        g.setColor(Color.yellow);
        if (low != -1)
            g.drawLine(0, y(low, max, offset, height), width, y(low, max, offset, height));
        synchronized (history)
        {
            g.setColor(Color.green);
            int first = (next - count + SIZE) % SIZE;
            for (int i = 1; i < count; i++)
            {
                int x0 = (SIZE - count + i - 1) * (width - 1) / (SIZE - 1);
                int x1 = (SIZE - count + i) * (width - 1) / (SIZE - 1);
                g.drawLine(x0, y(history[(first + i - 1) % SIZE], max, offset, height),
                           x1, y(history[(first + i) % SIZE], max, offset, height));
            }
            if (count > 0)
                g.drawString(owner.getTitle() + " " + history[(next - 1 + SIZE) % SIZE], 2, 12);
        }
    }
}

package EvriVex.trap;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.plot.PiePlot;
import org.jfree.data.category.CategoryDataset;
import org.junit.jupiter.api.Test;

class TrapCollectorTest {

    static Trap trap(String ip, String community, String sensor) {
        Trap t = new Trap();
        t.setIp(ip);
        t.setCommunity(community);
        t.setSensor(sensor);
        return t;
    }

    @Test
    void trapsAreNumberedAndClassifiedBySenderCommunityAndSensor() {
        TrapCollector c = new TrapCollector();
        c.put(trap("127.0.0.1", "public", "CPU Temp"));
        c.put(trap("127.0.0.2", "private", ""));
        c.put(trap("127.0.0.1", "private", "CPU Temp"));

        assertEquals(3, ((Trap) c.getTraps().get(2)).getNum());
        assertEquals(2, ((ArrayList) c.getSender().get("127.0.0.1")).size());
        assertEquals(2, ((ArrayList) c.getCommunity().get("private")).size());
        assertEquals(2, ((ArrayList) c.getSensorType().get("CPU Temp")).size());
        // a trap without a sensor name is filed under "None"
        assertEquals(1, ((ArrayList) c.getSensorType().get("None")).size());

        c.clear();
        c.put(trap("127.0.0.2", "public", "CPU1"));
        assertEquals(1, ((Trap) c.getTraps().get(0)).getNum());
        assertEquals(1, c.getSender().size());
    }

    @Test
    void chartsCountTheTrapsOfEachSender() {
        TrapCollector c = new TrapCollector();
        c.put(trap("127.0.0.1", "public", "CPU Temp"));
        c.put(trap("127.0.0.2", "private", "CPU1"));
        c.put(trap("127.0.0.1", "private", "CPU Temp"));
        TrapChart chart = new TrapChart(c);

        CategoryDataset bars = ((ChartPanel) chart.createSNMPtoSenderBarChart()).getChart()
                .getCategoryPlot().getDataset();
        assertEquals(2, bars.getValue("", "127.0.0.1").intValue());
        assertEquals(1, bars.getValue("", "127.0.0.2").intValue());

        PiePlot pie = (PiePlot) ((ChartPanel) chart.createSNMPtoSenderPieChart()).getChart().getPlot();
        assertEquals(2, pie.getDataset().getValue("127.0.0.1").intValue());
        assertEquals(1, pie.getDataset().getValue("127.0.0.2").intValue());
    }
}

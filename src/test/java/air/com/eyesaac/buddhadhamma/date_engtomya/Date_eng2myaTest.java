package air.com.eyesaac.buddhadhamma.date_engtomya;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class Date_eng2myaTest {
    @Test
    public void convertsDayMonthYearToMyanmar() {
        assertEquals("\u1041 - \u1007\u1014\u1039\u1014\u101d\u102b\u101b\u102e\u101c - \u1042\u1040\u1041\u1045",
                Date_eng2mya.autoConverted("1,1,2015"));
        assertEquals("\u1042\u1045 - \u1012\u102e\u1007\u1004\u1039\u1018\u102c\u101c - \u1042\u1040\u1042\u1040",
                Date_eng2mya.autoConverted("25,12,2020"));
        assertEquals("\u1043 - \u1031\u1019\u101c - \u1042\u1040\u1043\u1040", Date_eng2mya.autoConverted("3,5,2030"));
    }
}
